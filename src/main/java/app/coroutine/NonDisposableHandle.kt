/*
 * Stateless no-op handle: disposing does nothing and childCancelled always returns false.
 */
package app.coroutine

public object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() { }
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
