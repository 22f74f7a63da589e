/*
 * Wraps a LockFreeLinkedListNode to mark it as removed; it prints as Removed[node].
 */
package main.dispatch

internal class RemovedNode(
    @JvmField val node: LockFreeLinkedListNode
) {
    override fun toString(): String = "Removed[$node]"
}
