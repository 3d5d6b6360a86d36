/*
 * Fold step that builds a comma-separated list of element strings, starting with the first element
 * alone.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class ContextNameJoiner() :
    Function2<String, CoroutineContext.Element, String> {
    override fun invoke(acc: String, element: CoroutineContext.Element): String {
        if (acc.isEmpty()) return element.toString()
        return "$acc, $element"
    }
}
