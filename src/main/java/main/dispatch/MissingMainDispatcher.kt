package main.dispatch

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that throws [IllegalStateException] from `dispatch`, `isDispatchNeeded`
 * and `scheduleResumeAfterDelay`, with [cause] and the optional error hint.
 * It is used as a replacement dispatcher when Main dispatcher is missing for some reason.
 */
@OptIn(InternalCoroutinesApi::class)
internal class MissingMainDispatcher(
    val cause: Throwable?,
    private val errorHint: String?
) : MainCoroutineDispatcher(), Delay {
    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = throwMissingDispatcher()
    /**
     * Throws too, so even callers that would skip dispatching fail on first use.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = throwMissingDispatcher()

    /**
     * With no cause, the generic "module is missing" error is raised. Otherwise the cause is
     * chained and the hint appended.
     */
    private fun throwMissingDispatcher(): Nothing {
        if (cause == null) throwMissingMainDispatcher()
        // For example, hint "X" produces "...had failed to initialize. X".
        val message = errorHint?.let { ". $it" } ?: ""
        throw IllegalStateException("Module with the Main dispatcher had failed to initialize$message", cause)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>): Nothing =
        throwMissingDispatcher()

    /**
     * For example, "Dispatchers.Main[missing, cause=java.lang.Error: boom]"; without a cause it is
     * "Dispatchers.Main[missing]".
     */
    override fun toString(): String = buildString {
        append("Dispatchers.Main[missing")
        if (cause != null) append(", cause=$cause")
        append(']')
    }

    // No separate immediate dispatcher: returns itself
    override val immediate: MainCoroutineDispatcher
        get() = this
}
