/*
 * List head that also serves as an always-active Incomplete state whose list is itself. format
 * walks the nodes from next() until it returns to the head, printing only ListItem nodes separated
 * by commas, e.g. List{Active}[a, b].
 */
package app.coroutine

import main.dispatch.ListHead
import main.dispatch.ListNode

public class LockFreeListHead : ListHead(), app.coroutine.Incomplete {
    override val isActive: Boolean get() = true

    final override val list: LockFreeListHead? get() = this

    public fun format(tag: String): String = buildString {
        append("List{")
        append(tag)
        append("}[")
        var first = true
        var n: ListNode = next() as ListNode
        while (n != this@LockFreeListHead) {
            if (n is ListItem) {
                if (first) first = false else append(", ")
                append(n)
            }
            n = n.nextNode()
        }
        append("]")
    }

    override fun toString(): String = if (DebugMode.isEnabled) format("Active") else super.toString()
}
