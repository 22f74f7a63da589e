/*
 * Destination for bytes taken from a Buffer; it can be flushed and closed, and buffer() supplies a
 * BufferedSink.
 */
package stream

import java.io.Closeable
import java.io.Flushable

interface Sink :Closeable, Flushable{
    fun write(source: Buffer, byteCount: Long)

    override fun flush()

    override fun close()

    fun buffer(): BufferedSink
}
