package app.util

import java.io.Closeable

class IoUtils {
    companion object {
        /**
         * Closes the stream, ignoring a null one and any error on closing.
         */
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (_: Exception) {
            }
        }
    }
}
