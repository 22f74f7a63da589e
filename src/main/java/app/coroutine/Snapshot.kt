package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * A StateSource that can be copied and merged into a CoroutineContext.
 */
public interface Snapshot<S> : StateSource<S> {
    /** Returns a new [Snapshot] of this element. */
    fun copy(): Snapshot<S>

    /** Merges this element with [element] into a new [CoroutineContext]. */
    fun merge(element: CoroutineContext.Element): CoroutineContext
}
