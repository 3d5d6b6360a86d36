/*
 * Merges one element at a time into an accumulated context, and an element whose key is already
 * present replaces the old entry rather than being added twice.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Adds the element to the accumulated context, keeping any ContinuationInterceptor last.
class ContextMerger() : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        val removed = acc.minusKey(element.key)
        // When the element's key was the only entry in acc, the element alone is the result.
        if (removed === EmptyCoroutineContext) return element

        val interceptor = removed[ContinuationInterceptor]
        if (interceptor == null) return CombinedContext(removed, element)

        val left = removed.minusKey(ContinuationInterceptor)
        // Only the interceptor remained besides the element, so the result is the pair with the
        // interceptor on the right.
        if (left === EmptyCoroutineContext) return CombinedContext(element, interceptor)

        // Example: acc = A + Interceptor and element B gives (A + B) + Interceptor.
        return CombinedContext(CombinedContext(left, element), interceptor)
    }
}
