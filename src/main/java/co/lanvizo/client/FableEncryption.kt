/*
 * Provides file and resource reading helpers plus AES cipher factories keyed by bytes held in an
 * okio ByteString. getFileFromResources maps a resource path to a File, and readByteString loads
 * its bytes. The two cipher functions turn key bytes into matching encrypt and decrypt ciphers.
 */
package co.lanvizo.client

import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString
import okio.buffer
import okio.source

const val KEY_ENCRYPTION_PASSPHRASE = "key_encryption_passphrase"

fun File.readByteString(): ByteString {
    val source = this.source().buffer()
    // use closes the buffered source even when reading throws.
    return source.use { it.readByteString() }
}

fun String.getFileFromResources(): File {
    // Uses the class loader of String.Companion (the Kotlin stdlib's loader)
    val classLoader = String.javaClass.classLoader
    val resource = classLoader?.getResource(this)
    // A missing resource throws IllegalStateException rather than returning null.
    val path = resource?.file ?: throw IllegalStateException("File..." + this + " not found")
    return File(path)
}

/**
 * Both cipher builders use the same algorithm and build the IV the same way, so output from one is
 * reversed by the other under the same key. CTR with no padding keeps the output length equal to
 * the input length.
 */
fun ByteString.getDecryptionCipher(): Cipher {
    val cipher = Cipher.getInstance("AES/CTR/NoPadding")
    val secretKeySpec = SecretKeySpec(this.toByteArray(), "AES")
    val ivBytes = ByteArray(cipher.blockSize)
    val ivParameterSpec = IvParameterSpec(ivBytes)
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
    return cipher
}

fun ByteString.getEncryptionCipher(): Cipher {
    val cipher = Cipher.getInstance("AES/CTR/NoPadding")
    val secretKeySpec = SecretKeySpec(this.toByteArray(), "AES")
    val ivBytes = ByteArray(cipher.blockSize)
    val ivParameterSpec = IvParameterSpec(ivBytes)
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
    return cipher
}
