/*
 * Reads and writes whole files with Jetpack Security streaming encryption, building a fresh master
 * key on every call.
 */
@file:JvmName("CoreKt")

package co.lanvizo.core.reader

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import java.io.File
import okio.ByteString
import okio.buffer
import okio.sink
import okio.source

fun String.encryptedFile(context: Context): EncryptedFile {
    return File(this).encryptedFile(context)
}

fun File.encryptedFile(context: Context): EncryptedFile {
    return EncryptedFile.Builder(
        context.applicationContext,
        this,
        context.masterKey(),
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
    ).build()
}

/**
 * StrongBox backing is only requested here, not required.
 */
fun Context.masterKey(): MasterKey =
    MasterKey.Builder(this)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .setRequestStrongBoxBacked(true)
        .build()

/**
 * Loads the entire decrypted content into memory, and use closes the stream afterwards.
 */
fun EncryptedFile.readByteString(): ByteString {
    return openFileInput()
        .source()
        .buffer()
        .use { it.readByteString() }
}

/**
 * Closing the buffered sink through use finishes the encrypted output.
 */
fun EncryptedFile.writeByteString(
    byteString: ByteString,
) {
    openFileOutput()
        .sink()
        .buffer()
        .use { it.write(byteString) }
}
