/*
 * Holds an AtomicReferenceArray that grows when written past its end; reads beyond the current
 * length return null.
 */
package main.dispatch

import java.util.concurrent.atomic.AtomicReferenceArray

internal class ResizableArray<T : Any>(initialLength: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(initialLength)

    fun size(): Int = array.length()
    fun get(index: Int): T? =
        array.takeIf { index < it.length() }?.get(index)
    fun set(index: Int, value: T) {
        array.also {
            when {
                index < it.length() -> it[index] = value
                else -> {
                    // Grows to the larger of index+1 and double the length: length 4 and index 5
                    // give 8, while index 20 gives 21.
                    val newSize = (index + 1).coerceAtLeast(it.length() * 2)
                    val newArray = AtomicReferenceArray<T?>(newSize)
                    for (i in 0 until it.length()) {
                        newArray[i] = it[i]
                    }
                    newArray[index] = value
                    array = newArray
                }
            }
        }
    }
}
