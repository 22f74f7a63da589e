/*
 * Wraps the default uncaught-exception handler so each crash is logged, then handed to the handler
 * that was set before, if any.
 */
package app.login

import app.util.LogUtil

class CrashCatcher {
    companion object {
        fun install() {
            // Calling install again wraps the existing CrashHandler, so each crash is logged
            // twice.
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            val handler = CrashHandler(previous)
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    private class CrashHandler(
        private val previousHandler: Thread.UncaughtExceptionHandler?,
    ) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            LogUtil.logger.logError("CrashCatcher", "a crash occured", throwable)
            previousHandler?.uncaughtException(thread, throwable)
        }
    }
}
