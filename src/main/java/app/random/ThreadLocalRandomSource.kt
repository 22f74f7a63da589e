/*
 * Serves every RandomSource draw from the calling thread's ThreadLocalRandom, so threads never
 * share one generator.
 */
package app.random

import app.random.core.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : RandomSource() {
    override fun current(): Random = ThreadLocalRandom.current()
    /**
     * Upper bounds are exclusive, and ThreadLocalRandom throws IllegalArgumentException when until
     * is not positive or from is not below until.
     */
    override fun nextDouble(until: Double): Double =
        ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
