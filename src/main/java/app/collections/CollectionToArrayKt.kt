/*
 * Copies a collection into an array by walking its iterator rather than trusting size, so the
 * result holds exactly what iteration yields. Both functions size the array from size, grow it by
 * about half when more elements arrive, and trim or null-terminate it when fewer arrive.
 */
package app.collections

/**
 * This one instance is returned for every empty result, so empty calls allocate nothing.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray()

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY
    val it = iterator()
    // Covers a nonzero size whose iterator yields nothing.
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Growth is about 1.5 times, for example i=4 gives 13 ushr 1 = 6. Using ushr keeps the
            // value non-negative if i*3+1 wraps.
            var newSize = (i*3+1).ushr(1)
            if (newSize <= i) {
                // the grown size overflowed
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // Fewer elements than size were yielded, so the copy is trimmed; for example, size 5
            // with 3 yielded gives length 3.
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Collection<T>.toArrayInto(array: Array<T>): Array<T> {
    val size = size
    if (size == 0) {
        // A null at index 0 marks zero elements inside the caller's array.
        if (array.isNotEmpty()) array[0] = null as T
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null as T
        return array
    }
    // The new array takes the supplied array's component type through reflection, so its runtime
    // type matches the caller's.
    var destination = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    var i = 0
    while (true) {
        destination[i++] = it.next()
        if (i >= destination.size) {
            if (!it.hasNext()) return destination
            var newSize = (i*3+1).ushr(1)
            if (newSize <= i) {
                // the grown size overflowed
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            destination = destination.copyOf(newSize) as Array<T>
        } else {
            if (!it.hasNext()) {
                // When the elements fit in the caller's array, a null after the last one marks the
                // end instead of trimming; for example, with length 5 and 3 elements, index 3 is
                // set to null.
                if (destination === array) {
                    array[i] = null as T
                    return array
                }
                return destination.copyOf(i) as Array<T>
            }
        }
    }
}
