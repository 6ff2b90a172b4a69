/*
 * Implements RandomSource by delegating each call to the calling thread's ThreadLocalRandom, so
 * threads never share one generator or contend on it.
 */
package app.random

import randombase.RandomSource
import java.util.Random

internal class ThreadLocalRandomSource : RandomSource() {
    /**
     * The upper bound is exclusive, and ThreadLocalRandom throws IllegalArgumentException when
     * from is not less than until.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun javaRandom(): Random {
        return java.util.concurrent.ThreadLocalRandom.current()
    }
}
