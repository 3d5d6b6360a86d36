/*
 * Attaches one throwable to another as suppressed via a reflected addSuppressed method, looked up
 * once when the holder is first used; if none is found, the call does nothing.
 */
package app.constants

import java.lang.reflect.Method

// we access Throwable#addSuppressed if it exists via reflection
open class SuppressedExceptions {

    private object SuppressedMethodHolder {
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.size == 1 &&
                        method.parameterTypes[0] == Throwable::class.java
            }

        init {
            // The getSuppressed lookup result is not kept
            Throwable::class.java.methods.firstOrNull { method -> method.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Errors from addSuppressed itself, such as passing one throwable twice, arrive wrapped in
        // InvocationTargetException.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }
}
