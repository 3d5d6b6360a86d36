/*
 * Gives each thread its own java.util.Random, created on first use, as the RandomBase source.
 */
package app.random2

class ThreadLocalRandomSource : RandomBase() {

    val holder = RandomThreadLocal()

    override fun getRandom(): java.util.Random = holder.get()

    class RandomThreadLocal : ThreadLocal<java.util.Random>() {
        override fun initialValue() : java.util.Random = java.util.Random()
    }
}
