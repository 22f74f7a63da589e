/*
 * AsyncTimeout that reports timeouts as SocketTimeoutException and, when time runs out, closes the
 * socket so blocked reads and writes fail.
 */
package stream

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes the given socket when the timeout elapses.
 */
class SocketTimeout(private val socket: Socket) : AsyncTimeout() {

    override fun newTimeoutException(e: IOException?): IOException {
        // Keeps the original I/O error, if any, as the cause.
        val ioe = SocketTimeoutException("timeout")
        if (e != null) {
            ioe.initCause(e)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            Logger.getLogger().log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            if (!Util.isAndroidGetsocknameError(e)) {
                throw e
            }
            Logger.getLogger().log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        }

    }
}
