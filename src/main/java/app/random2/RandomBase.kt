/*
 * Adapts a java.util.Random into Kotlin's Random by forwarding each draw to getRandom.
 */
package app.random2

import kotlin.random.Random

abstract class RandomBase : Random() {

    abstract fun getRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits of a 32-bit draw. The mask zeroes the result for bitCount 0,
        // where ushr by 32 would return the whole value.
        return (getRandom().nextInt().ushr(32 - bitCount) and (-bitCount shr 31))
    }

    override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    override fun nextInt(until: Int): Int {
        return getRandom().nextInt(until)
    }
}
