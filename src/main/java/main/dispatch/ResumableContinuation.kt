/*
 * A scoped coroutine that hands its final result back to a waiting delegate continuation.
 * afterCompletion resumes the delegate through its dispatcher, and afterResume resumes it
 * directly. For stack traces, callerFrame points to the delegate's frame.
 */
package main.dispatch

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.recoverResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@OptIn(InternalCoroutinesApi::class)
@PublishedApi
internal open class ResumableContinuation<in T>(
    context: CoroutineContext,
    delegate: Continuation<T>
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val delegate: Continuation<T> = delegate as Continuation<T>

    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun afterCompletion(state: Any?) {
        // intercepted wraps the delegate with its context's dispatcher, so completion resumes
        // there rather than on the completing thread.
        delegate.intercepted().resumeDispatched(recoverResult(state, delegate))
    }

    override fun afterResume(state: Any?) {
        delegate.resumeWith(recoverResult(state, delegate))
    }

    final override val isScopedCoroutine: Boolean
        get() = true
}
