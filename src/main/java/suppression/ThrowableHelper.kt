/*
 * Supplies a DefaultRandom and attaches suppressed exceptions through reflection. Throwable's
 * addSuppressed method is looked up once, when ThrowableMethods is first used. The call is skipped
 * when that lookup found nothing.
 */
package suppression

import java.lang.reflect.Method
import kotlin.random.Random
import random.DefaultRandom

open class ThrowableHelper {
    open fun createRandom(): Random    = DefaultRandom()


    open fun addSuppressedReflective(cause: Throwable, exception: Throwable) {
        val method = ThrowableMethods.addSuppressedMethod

        if (method != null) {
            // Any exception thrown by addSuppressed itself comes back wrapped in
            // InvocationTargetException.
            method.invoke(cause, exception)
        }
    }

    object ThrowableMethods {

        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Only the overload that takes exactly one Throwable matches.
            addSuppressedMethod = throwableMethods.find {
                it.name == "addSuppressed" && it.parameterTypes.let {
                    it.size == 1 && it[0] == Throwable::class.java
                }
            }
            // getSuppressed is looked up as well, but its result is not kept
            throwableMethods.find { it.name == "getSuppressed" }
        }

    }
}
