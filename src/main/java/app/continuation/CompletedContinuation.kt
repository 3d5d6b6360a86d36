package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Marker continuation that is already complete; any use of it throws.
object CompletedContinuation : Continuation<Any?> {
    /**
     * Reading the context throws too, so this object cannot be resumed or inspected.
     */
    override val context: CoroutineContext
        get() = error("This continuation is already complete")
    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    /**
     * This is the only member that does not throw, so the object can still be logged.
     */
    override fun toString(): String = "This continuation is already complete"
}
