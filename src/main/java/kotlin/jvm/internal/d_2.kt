/*
 * Copies a collection's elements into an array. The reported size is used only as the starting
 * capacity. Each element is taken from the iterator, the array grows by about half if more
 * elements arrive, and it is trimmed if fewer arrive. Function a always allocates Object storage.
 * Function b fills the caller's array when it is big enough, and otherwise creates one with the
 * same component type.
 */
package kotlin.jvm.internal

object d_2 {
    /**
     * One shared zero-length array, returned by a for every empty collection, so those callers all
     * receive the same instance.
     */
    @JvmField
    val a = arrayOf<Any?>()

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return a
        val it = collection.iterator()
        if (!it.hasNext()) return a
        // Example: a collection reporting size 5 whose iterator yields 3 elements fills slots 0 to
        // 2, then leaves through the trim below.
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // The collection holds more elements than it reported: grow by about half
                val newSize = (i * 3 + 1) ushr 1
                // For i = 10 the new size is (31 ushr 1) = 15. When i * 3 + 1 overflows, the
                // result is no larger than i, so the size is capped at Int.MAX_VALUE - 2. If the
                // array is already at that cap, an OutOfMemoryError is thrown.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    result = result.copyOf(Int.MAX_VALUE - 2)
                } else {
                    result = result.copyOf(newSize)
                }
            } else if (!it.hasNext()) {
                // Trims away the unused null slots, so the returned length equals the number of
                // elements read.
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // For an empty collection the caller's array is returned as is, with slot 0 set to
            // null when the array has one.
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        // Example: a caller array of length 3 with a collection of size 5 gets a new length-5
        // array of the same component type, and the caller's array is left untouched.
        var result = if (size <= array.size) array else
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // The collection holds more elements than it reported: grow by about half
                val newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    result = result.copyOf(Int.MAX_VALUE - 2)
                } else {
                    result = result.copyOf(newSize)
                }
            } else if (!it.hasNext()) {
                if (result === array) {
                    // Marks the end of the elements in the caller's array
                    array[i] = null
                    return array
                }
                // A freshly allocated array is trimmed to the elements read instead of being
                // null-terminated.
                return result.copyOf(i)
            }
        }
    }
}
