/*
 * Steps through an inclusive arithmetic progression from start to end as a Kotlin IntIterator.
 * nextInt stops only when the value equals end, so end must be a value reached exactly by adding
 * step. Example: start 1, end 7, step 3 yields 1, 4, 7.
 */
package progression;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
	
    private final int end;
    private final int step;
    private int nextValue;
    private boolean hasMore;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean startsInRange;
        if (this.step > 0) {
            startsInRange = start <= end;
        } else {
            startsInRange = start >= end;
        }

        this.hasMore = startsInRange;
        // An empty range parks nextValue on end with hasMore false, so nextInt() throws at once.
        this.nextValue = !this.hasMore ? end : start;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Returns end exactly once, then clears hasMore. A further call throws.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }

            this.hasMore = false;
        } else {
            this.nextValue += this.step;
        }

        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
