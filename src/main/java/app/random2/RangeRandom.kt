package app.random2

import kotlin.random.Random
import kotlin.ranges.IntRange

fun Random.Default.nextIntInRange(range: IntRange) : Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    val until : Int
    val from = range.first
    // last + 1 would overflow at Int.MAX_VALUE.
    if (range.last < Int.MAX_VALUE) {
        until = range.last + 1
        return nextInt(from, until)
    } else if (range.first > Int.MIN_VALUE) {
        // Shift the range down one and add 1 back, keeping first..last.
        until = range.first - 1
        return nextInt(until, range.last) + 1
    } else {
        return nextInt() // the first is MIN and the last is MAX which means we use nextInt
    }
}
