/*
 * Draws each value from the calling thread's own ThreadLocalRandom, so threads share no generator
 * state.
 */
package random

import app.random2.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource() : RandomBase() {
    constructor(value: Int) : this()

    override fun nextIntInRange(from: Int, until: Int): Int {
        // The until bound is exclusive and must be greater than from, or ThreadLocalRandom throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
