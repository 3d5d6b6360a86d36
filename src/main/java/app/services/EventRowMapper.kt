/*
 * Supplies empty PoolEntry arrays through the ComponentRegistrar get method, along with static
 * helpers for integer scaling and string formatting.
 */
package app.services

import pool.PoolEntry
import registry.ComponentRegistrar

/**
 * Creates the pool's entry arrays, and holds the static text helpers that the alliance premium
 * screens use.
 */
class EventRowMapper :
    ComponentRegistrar {

    override fun get(size: Int) = arrayOfNulls<PoolEntry>(size)

    companion object {
        @JvmStatic
        fun scaleValue(
            value: Int,
            multiplier: Int,
            divisor: Int,
            offset: Int
        ): Int {
            // Integer division truncates before the offset is added. For example, scaleValue(7, 3,
            // 2, 1) gives 21 / 2 = 10, then 11. A divisor of 0 throws ArithmeticException.
            return value * multiplier / divisor + offset
        }

        @JvmStatic
        fun formatWith(
            args: Array<Any?>,
            count: Int,
            format: String,
            name: String
        ): String? {
            // Only the first count args are used. A count above the array size pads with nulls,
            // and a negative count throws.
            return String.format(format, *args.copyOf(count))
        }

        @JvmStatic
        fun appendTransformed(
            first: CharSequence?,
            firstName: String,
            transform: Function1<*, *>,
            transformName: String?,
            third: CharSequence?
        ): StringBuilder? {
            // Only third is appended; a null third appends the text null.
            return StringBuilder().append(third)
        }
    }
}
