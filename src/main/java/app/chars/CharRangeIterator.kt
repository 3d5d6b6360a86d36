/*
 * Walks the characters from first to last in steps of step, in either direction, and ends after
 * yielding last.
 */
package app.chars

import java.util.NoSuchElementException

class CharRangeIterator(
    first: Char,
    last: Char,
    val step: Int
) : CharIterator() {
    private val finalElement: Int = last.toInt()
    /**
     * The range is empty when step points away from last, for example first 'e', last 'a', step 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty range, next starts at finalElement, so the first nextChar call reaches the
     * throw below.
     */
    private var next: Int = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Iteration ends when next equals finalElement exactly. For 'a'..'e' with step 2, nextChar
        // yields 'a', 'c', 'e'. On 'e' it clears hasNext, and any further call throws
        // NoSuchElementException.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
