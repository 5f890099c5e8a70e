/*
 * Checks that ThreadLocalRandomProvider.getImpl returns the very ThreadLocalRandom instance of
 * whichever thread calls it. The check runs first on the test thread, then on a second thread
 * whose results come back through atomic references.
 */
package random;

import static org.junit.Assert.assertSame;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric: kotlin.random asks android.os.Build for the SDK level, which only the sandbox has.
@RunWith(RobolectricTestRunner.class)
public class ThreadLocalRandomProviderTest {

    @Test
    public void givesTheCallingThreadsRandom() throws Exception {
        ThreadLocalRandomProvider provider = new ThreadLocalRandomProvider();
        assertSame(ThreadLocalRandom.current(), provider.getImpl());
        AtomicReference<Random> expected = new AtomicReference<>();
        AtomicReference<Random> given = new AtomicReference<>();
        Thread other = new Thread(() -> {
            expected.set(ThreadLocalRandom.current());
            given.set(provider.getImpl());
        });
        other.start();
        // join makes the other thread's writes visible before the references are read.
        other.join();
        assertSame(expected.get(), given.get());
    }
}
