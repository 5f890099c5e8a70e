/*
 * Supplies Kotlin's platform Random from ThreadLocalRandom, fetching the current thread's instance
 * on each getImpl call.
 */
package random;

import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {

    @Override
    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
