/*
 * Wraps another request body so that each chunk written to the network reports progress. writeTo
 * routes the delegate's output through a ProgressSink, which counts bytes and calls the listener
 * with a fraction and the total length. Length and content type come from the delegate.
 */
package app.http

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @param listener
 * progress  0~1
 */
class ProgressRequestBody(
    original: RequestBody,
    listener: (progress: Float, total: Long) -> Unit
) : RequestBody() {

    private val delegate: RequestBody = original
    var progressListener: (progress: Float, total: Long) -> Unit = listener
    private var bufferedSink: BufferedSink? = null

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // A new wrapper for each write: a retried request writes to a new sink, from zero progress.
        bufferedSink = wrapSink(sink).buffer()
        delegate.writeTo(bufferedSink!!)
        // Flushing pushes bytes still held in the buffer through ProgressSink, so the final chunk
        // is both sent and counted.
        bufferedSink!!.flush()
    }

    fun wrapSink(sink: Sink): Sink {
        return ProgressSink(sink, this)
    }

    internal class ProgressSink(
        delegate: Sink,
        private val requestBody: ProgressRequestBody
    ) : ForwardingSink(delegate) {
        var bytesWritten: Long = 0
        var contentLength: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            if (contentLength == 0L) {
                contentLength = requestBody.contentLength() //获得contentLength的值，后续不再调用
            }
            bytesWritten += byteCount

            // Example: with a content length of 2000, writes of 500 and then 1500 bytes report
            // 0.25 and then 1.0.
            val value: Float = bytesWritten * 1.0f / contentLength

            requestBody.progressListener.invoke(value, contentLength)
        }
    }
}
