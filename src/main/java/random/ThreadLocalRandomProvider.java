package random;

import Z3.j_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Hands out the calling thread's ThreadLocalRandom, which must not be shared across threads.
 */
public final class ThreadLocalRandomProvider extends c4.a_2 {

    @Override
    public Random c() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        j_2.e(random, "current(...)");
        return random;
    }
}
