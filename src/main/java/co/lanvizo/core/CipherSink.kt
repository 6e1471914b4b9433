package co.lanvizo.core

import javax.crypto.Cipher

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * Forwards bytes written to it encrypting them before delegating to [delegate].
 */
class CipherSink(delegate: Sink, private val cipher: Cipher) : ForwardingSink(delegate) {

    override fun write(source: Buffer, byteCount: Long) {
        // Never reads past the buffered bytes.
        val bytes = source.readByteArray(byteCount.coerceAtMost(source.size))
        // Each write continues the same cipher stream; the stream is finished on close.
        val encrypted = cipher.update(bytes) ?: return
        val buffer = Buffer()
        buffer.write(encrypted)
        super.write(buffer, buffer.size)
    }

    override fun close() {
        try {
            val buffer = Buffer()
            buffer.write(cipher.doFinal())
            super.write(buffer, buffer.size)
        } finally {
            super.close()
        }
    }

}
