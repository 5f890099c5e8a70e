/*
 * Checks IntProgressionIterator, built from first, last and step, by draining it. It yields values
 * up to last inclusive, going up or down. When its range is empty from the start, it reports no
 * next value and throws on nextInt.
 */
package progression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IntProgressionIteratorTest {

    static List<Integer> walk(IntProgressionIterator iterator) {
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) {
            values.add(iterator.next());
        }
        return values;
    }

    @Test
    public void walksUpToItsEnd() {
        // 1, 4, 7: the step lands exactly on the end, so the end is included.
        assertEquals(List.of(1, 4, 7), walk(new IntProgressionIterator(1, 7, 3)));
    }

    @Test
    public void walksDown() {
        assertEquals(List.of(10, 8, 6), walk(new IntProgressionIterator(10, 6, -2)));
    }

    @Test
    public void anEmptyRangeThrowsAtOnce() {
        // The start is above the end with a positive step, so no value exists.
        IntProgressionIterator iterator = new IntProgressionIterator(5, 1, 1);
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::nextInt);
    }
}
