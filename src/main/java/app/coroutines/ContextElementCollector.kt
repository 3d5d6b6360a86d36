/*
 * Fold step that stores each visited context element into the shared array at the shared index,
 * then advances that index.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextElementCollector(val elements: Array<CoroutineContext?>, val index: Ref.IntRef) :
    Function2<Unit, CoroutineContext.Element, Unit> {
    override fun invoke(unused: Unit, element: CoroutineContext.Element) {
        elements[index.element++] = element
    }
}
