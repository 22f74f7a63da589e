/*
 * Base for nodes held in a ThreadSafeHeap. Subclasses supply the owning heap and a process step.
 */
package main.dispatch

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

public abstract class ThreadSafeHeapNode {
    /**
     * Compares the index values of the two nodes' heaps; it returns false when either node has no
     * heap.
     */
    public fun isEarlierThan(other: ThreadSafeHeapNode): Boolean {
        val heap1 = (this.getHeap())
        if (heap1 == null) return false
        val heap2 = (other.getHeap())
        if (heap2 == null) return false
        return heap1.index < heap2.index
    }

    override fun toString(): String = "$classSimpleName@$hexAddress"

    public abstract fun getHeap(): ThreadSafeHeap<*>?

    public abstract fun process(trackedObject: Any?): Any?
}
