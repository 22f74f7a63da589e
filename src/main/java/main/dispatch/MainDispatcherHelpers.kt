/*
 * Helpers for getting a main coroutine dispatcher. When a dispatcher factory fails, they turn the
 * failure into a MissingMainDispatcher, which holds back the error until the dispatcher is used.
 */
package main.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * If `true`, [Dispatchers.Main] throws [IllegalStateException] on attempt
 * to use it without the corresponding main dispatcher present in the classpath.
 */
private val ANDROID_DETECTED = true

/**
 * Because ANDROID_DETECTED is true, this returns the placeholder; the other branch would rethrow
 * the original exception or throw the missing-module error at once.
 */
internal fun createMissingDispatcher(originalException: Throwable? = null, errorHint: String? = null): MissingMainDispatcher =
    if (ANDROID_DETECTED) MissingMainDispatcher(originalException, errorHint)
    else originalException?.let { throw it } ?: throwMissingMainDispatcher()

internal fun isMissingDispatcher(dispatcher: MainCoroutineDispatcher) = dispatcher.immediate is MissingMainDispatcher

internal fun throwMissingMainDispatcher(): Nothing =
    error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")

/**
 * Any Throwable from the factory becomes a placeholder carrying that exception and the factory's
 * hint.
 */
internal fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>) = try {
    createDispatcher(factories)
} catch (e: Throwable) {
    createMissingDispatcher(e, hintOnError())
}
