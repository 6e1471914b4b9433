/*
 * Decrypts a source as it is read by passing the delegate's bytes through a cipher. Each read
 * fills sourceBuffer with whole blocks and feeds them to cipher.update. Plaintext beyond the
 * requested count waits in decipheredBuffer for later reads. Once the delegate is exhausted,
 * doFinal flushes the last output.
 */
package co.lanvizo.core.reader

import javax.crypto.Cipher
import kotlin.ranges.coerceAtMost
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class CipherSource(
    delegate: Source,
    private val cipher: Cipher,
) : ForwardingSource(delegate) {

    private val sourceBuffer = Buffer()
    private val decipheredBuffer = Buffer()

    override fun read(sink: Buffer, byteCount: Long): Long {
        var completed = false
        // Read whole cipher blocks, with at least one block beyond the requested byte count
        val requiredSize = (byteCount / cipher.blockSize + 1) * cipher.blockSize +
                if (byteCount % cipher.blockSize > 0) cipher.blockSize else 0
        require(requiredSize >= 0)
        // Example: blockSize 16 and byteCount 20 gives (1+1)*16+16 = 48 bytes requested.
        while (sourceBuffer.size < requiredSize && !completed) {
            val r = super.read(sourceBuffer, requiredSize - sourceBuffer.size)
            if (r < 0) completed = true
        }
        val sourceBytes = sourceBuffer.readByteArray()
        if (sourceBytes.isNotEmpty()) {
            decipheredBuffer.write(cipher.update(sourceBytes)!!)
        }
        if (completed) {
            cipher.doFinal()?.let { decipheredBuffer.write(it) }
        }
        val bytesToRead = byteCount.coerceAtMost(decipheredBuffer.size)
        sink.write(decipheredBuffer, bytesToRead)
        // Returns -1 only when no plaintext remains, which marks end of stream.
        return if (bytesToRead <= 0) -1 else bytesToRead
    }
}
