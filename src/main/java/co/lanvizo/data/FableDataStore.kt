/*
 * Stores downloaded books and the serialized app state as encrypted files, and leaves every path
 * and file lookup to a FableDataStoreUtil. saveBook streams a book into an EncryptedFile while
 * holding a mutex for that book's path. It then reads the file back and decrypts it to compare its
 * MD5 with the Base64 digest the caller passed in. saveAppState encodes AppState as ProtoBuf or
 * JSON and replaces the state file; loadAppState reads it back, trying ProtoBuf first, then JSON,
 * and falls back to a default AppState. The plain File overloads serve existence, size and
 * deletion, while the MasterKey overloads do encrypted reads and writes.
 */
package co.lanvizo.data

import android.content.Context

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey

import co.lanvizo.common.Common
import co.lanvizo.core.AppState
import co.lanvizo.core.reader.EncryptedFileMutexProvider
import co.lanvizo.utils.FableLog

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.protobuf.ProtoBuf

import okio.ByteString.Companion.decodeBase64
import okio.Source
import okio.buffer
import okio.sink
import okio.source

import timber.log.Timber

/**
 * The default util is built from the application context and initialized here before any use; a
 * util passed in by the caller is used as given, without initialize being called.
 */
class FableDataStore(
    val context: Context,
    private val masterKey: MasterKey,
    val dataDataUtil: FableDataStoreUtil = FableDataStoreUtilImpl(context.applicationContext).apply {
        initialize()
    }
) {

    // deleteTemporaryBook matches file names against this prefix, and currentBookBase builds paths
    // from it.
    val prefix = "currentbook"
    val appStateMutex = Mutex()

    fun deleteTemporaryBook() {
        // listFiles gives null when the directory is missing or unreadable, and orEmpty turns that
        // into no deletions; only names that both start with the prefix and end in ".epub" are
        // removed.
        val temporaryBooks = File(getStoreBooksPath()).listFiles().orEmpty().filter { file ->
            file.name.startsWith(prefix) && file.name.endsWith(".epub")
        }

        temporaryBooks.forEach { book ->
            book.delete()
        }
    }

    // The books path joined with the prefix, without an extension; for a books path of "/books"
    // this yields "/books/currentbook".
    val currentBookBase: String
        get() = "${getStoreBooksPath()}/$prefix"

    // The length is that of the encrypted file on disk, which carries the AEAD header and tags and
    // so is larger than the plaintext book.
    fun bookFileSize(bookId: String): Long? {
        val path = getBookFile(bookId)
        return if (path.exists()) path.length() else null
    }

    fun bookExists(bookId: String): Boolean {
        val path = getBookFile(bookId)
        return path.exists()
    }

    suspend fun saveBook(bookId: String, source: Source, md5: String): Boolean =
        withContext(Dispatchers.IO) {

            // The mutex is keyed by the book's path, so saves of the same book run one at a time
            // while different books proceed in parallel.
            val mutex = EncryptedFileMutexProvider.getMutex(bookPath(bookId))
            mutex.withLock {

                // Delete any existing book first
                getBookFile(bookId).delete()

                // The old file must be deleted first because EncryptedFile refuses to open an
                // output over a file that already exists.
                getBookFile(bookId, masterKey)
                    .openFileOutput()
                    .sink()
                    .buffer()
                    .use { sink ->
                        try {
                            // An IOException here returns false from saveBook at once and skips
                            // the MD5 check; withLock still releases the mutex.
                            sink.writeAll(source)
                        } catch (e: IOException) {
                            Timber.e(e, "IOException while writing book file")
                            return@withContext false
                        }
                    }

                // Validate that MD5 matches
                val md5Match =
                    getBookFile(bookId, masterKey)
                        .openFileInput()
                        .source()
                        .buffer()
                        .use { source ->
                            try {
                                // The whole decrypted book is read into memory to hash it, so
                                // memory use grows with the size of the book.
                                val actualMd5 = source.readByteString().md5()

                                // md5 is taken as the Base64 of the raw digest; decodeBase64
                                // returns null on invalid input, and the comparison is then false
                                // because a hex string never equals null.
                                val expectedMd5 = md5.decodeBase64()

                                actualMd5.hex() == expectedMd5?.hex()
                            } catch (e: IOException) {
                                // Suppress exception and return false to indicate failure
                                false
                            }
                        }

                // This becomes the result of withLock and of withContext, so saveBook is true only
                // when the written content decrypts to the expected digest.
                md5Match
            }
        }

    // The suspendCoroutine body runs at once on the caller's thread, including encoding and file
    // I/O, with no switch to Dispatchers.IO. An exception thrown while encoding escapes to the
    // caller, because encoding happens before the try.
    suspend fun saveAppState(
        appState: AppState,
        useProtocolBuffers: Boolean = false
    ): Boolean =
        suspendCoroutine { continuation ->
            data class EncodedAppState(
                val message: String,
                val state: ByteArray
            )

            val encodedAppState =
                if (useProtocolBuffers) {
                    EncodedAppState(
                        message = "Succeeded serializing AppState (Protobuf",
                        state =
                        ProtoBuf.encodeToByteArray(
                            AppState.serializer(),
                            appState
                        )
                    )
                } else {
                    EncodedAppState(
                        message = "Succeeded serializing AppState (Json",
                        state =
                        Common.noDefaultsJson.encodeToString(
                            AppState.serializer(),
                            appState
                        ).toByteArray()
                    )
                }

            // Each message lacks its closing parenthesis, which this line adds after the size,
            // giving for example "Succeeded serializing AppState (Json 512 bytes)".
            Timber.d("${encodedAppState.message} ${encodedAppState.state.size} bytes)")

            var saveSucceeded = false
            try {
                // The plain file is deleted so the encrypted output can be created; if the write
                // then fails, the earlier state is already gone and false is returned.
                dataDataUtil.getAppStateFile().delete()
                dataDataUtil.getAppStateFile(masterKey)
                    .openFileOutput()
                    .sink()
                    .buffer()
                    .use { sink ->
                        sink.write(encodedAppState.state)
                    }

                saveSucceeded = true
            } catch (e: Exception) {
                Timber.e(e, "Failed to save AppState")
            }

            // Reached on both the success path and the failure path, so the continuation is
            // resumed exactly once.
            continuation.resume(saveSucceeded)
        }

    // Any read failure, including a missing file or a key error, gives null and so a default
    // AppState; only the two key exceptions are logged to Crashlytics.
    suspend fun loadAppState(): AppState {
        val stateData =
            withContext(Dispatchers.IO) {
                try {
                    return@withContext dataDataUtil.getAppStateFile(masterKey)
                        .openFileInput()
                        .source()
                        .buffer()
                        .use { source ->
                            source.readByteString()
                        }
                } catch (ex: java.security.InvalidKeyException) {
                    FirebaseCrashlytics.getInstance().log("InvalidKeyException. Recovering. $ex")
                    return@withContext null
                } catch (ex: java.security.KeyStoreException) {
                    FirebaseCrashlytics.getInstance().log("KeyStoreException. Recovering. $ex")
                    return@withContext null
                } catch (ex: Exception) {
                    return@withContext null
                }
            }

        if (stateData != null) {

            // Try to decode with ProtoBuf first, then Json, print error and return empty state if both fail
            try {
                // Only SerializationException is caught around each decode; any other exception
                // from a decoder reaches the caller.
                val protoBufState =
                    ProtoBuf.decodeFromByteArray(
                        AppState.serializer(),
                        stateData.toByteArray()
                    )
                Timber.d("Succeeded deserializing AppState (Protobuf)")
                return protoBufState
            } catch (e: kotlinx.serialization.SerializationException) {
                // Decode failed.
            }

            try {
                val jsonState =
                    Common.noDefaultsJson.decodeFromString(
                        AppState.serializer(),
                        stateData.utf8()
                    )
                Timber.d("Succeeded deserializing AppState (Json)")
                return jsonState
            } catch (e: kotlinx.serialization.SerializationException) {
                FableLog.e(
                    "Failed to decode AppState bytes (Json)",
                    e,
                    "failed-app-state-deserialization",
                    "Failed to decode AppState bytes (Json)"
                )
            }
        }

        // Nothing could be loaded or decoded, return default AppState.
        return AppState()
    }

    // Blocks the calling thread for the whole read and decode, and logs the wall-clock time it
    // took.
    fun loadAppStateBlocking(): AppState {
        return runBlocking {
            val startMs = System.currentTimeMillis()
            val result = loadAppState()
            val durationMs = System.currentTimeMillis() - startMs
            Timber.d("Loading AppState time: $durationMs ms")
            return@runBlocking result
        }
    }

    fun getBookPath(bookId: String): String {
        return bookPath(bookId)
    }

    fun getBookDirectoryPath(bookId: String): String {
        return getBookDirectory(bookId)
    }

    // This checks the path string from getBookPath, whereas bookExists goes through getBookFile;
    // the two agree only if the util maps both to the same file.
    fun isBookDownloaded(bookId: String): Boolean {
        return File(getBookPath(bookId)).exists()
    }

    fun getStoreBooksPath(): String {
        return dataDataUtil.getStoreBooksPath()
    }

    fun clear() {
        dataDataUtil.clear()
    }

    fun deleteAppState() {
        dataDataUtil.deleteAppState()
    }

    private fun bookPath(bookId: String): String =
        dataDataUtil.getBookPath(bookId)

    // This encrypted view is used to write and read book content, while the File overload serves
    // existence, size and deletion.
    @Throws(IOException::class, GeneralSecurityException::class)
    private fun getBookFile(bookId: String, masterKey: MasterKey): EncryptedFile {
        return dataDataUtil.getBookFile(bookId, masterKey)
    }

    private fun getBookFile(bookId: String): File {
        return dataDataUtil.getBookFile(bookId)
    }

    private fun getBookDirectory(bookId: String): String {
        return dataDataUtil.getBookDirectory(bookId)
    }
}
