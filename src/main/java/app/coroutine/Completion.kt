/*
 * Converts between a coroutine's raw completion state and a Result. A CompletedExceptionally state
 * becomes a failure, with its stack trace recovered against the continuation when debug recovery
 * is on and the continuation is a StackFrame. Any other state is cast to the value.
 */
package app.coroutine

import app.debug.StackFrame
import kotlin.coroutines.Continuation
import main.dispatch.StackTraceRecovery

fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally)
        Result.failure(
            if (DebugMode.isStackTraceRecoveryEnabled && continuation is StackFrame)
                StackTraceRecovery.recover(state.cause, continuation)
            else
                state.cause
        )
    else
        Result.success(state as T)

/**
 * A failure becomes CompletedExceptionally; a success is wrapped with onCancellation when one is
 * given, otherwise returned bare.
 */
fun <T> Result<T>.toState(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? =
    exceptionOrNull()?.let { CompletedExceptionally(it) } ?:
    if (onCancellation != null) CompletedContinuation(getOrNull(), onCancellation) else getOrNull()

/** Like [toState], but recovers the stack trace of a failure against [cancellable]. */
fun <T> Result<T>.toCancelledState(cancellable: CancellableContinuation<*>): Any? =
    exceptionOrNull()?.let { exception ->
        CompletedExceptionally(if (DebugMode.isStackTraceRecoveryEnabled && cancellable is StackFrame) StackTraceRecovery.recover(exception, cancellable) else exception)
    } ?: getOrNull()
