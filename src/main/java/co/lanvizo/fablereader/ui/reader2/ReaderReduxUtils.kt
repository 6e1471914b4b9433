/*
 * Saves and loads each book's ReaderBookState as an encrypted file named by book id under the
 * app's files directory. Loading tries Protobuf first and then JSON, so a file written under
 * either setting of the USE_PROTOCOL_BUFFERS flag stays readable. A missing or undecodable file
 * yields a fresh state that holds only the book id. initializeReaderRedux uses this loader to seed
 * the Redux store when the book changes.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.security.crypto.EncryptedFile
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.redux.FableReaderRedux
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

object ReaderReduxUtils {

    suspend fun getReaderBookState(bookId: String): ReaderBookState =
        readerBookState(bookId)

    private fun getReaderBookStatesPath() =
        Common.applicationContext.filesDir.path + "/newReaderBookStates"

    private fun getReaderBookStateFilename(bookId: String): String =
        getReaderBookStatesPath() + "/" + bookId

    private fun getReaderBookStateFile(bookId: String): File =
        File(getReaderBookStateFilename(bookId))

    /**
     * Throws if Common.masterKey is null. Each file is encrypted with AES-256 GCM in 4 KB
     * segments.
     */
    private fun getReaderBookStateEncryptedFile(bookId: String) = EncryptedFile.Builder(
        Common.applicationContext,
        getReaderBookStateFile(bookId),
        Common.masterKey!!,
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
    ).build()

    private suspend fun readerBookState(bookId: String): ReaderBookState {
        val encryptedFile = getReaderBookStateEncryptedFile(bookId)
        val encoded =
            withContext(Dispatchers.IO) {
                try {
                    encryptedFile.openFileInput().source().buffer().use { it.readByteString() }
                } catch (exception: IOException) {
                    // An unreadable or missing file gives null here, which leads to the default
                    // state below.
                    null
                }
            }
        var decoded: ReaderBookState? = null
        if (encoded != null) {
            try {
                // A Protobuf failure is ignored on purpose so the JSON decoder gets a chance to
                // read the bytes.
                decoded = FableReaderRedux.protobuf.decodeFromByteArray(
                    ReaderBookState.serializer(), encoded.toByteArray()
                )
                Timber.d("Succeeded deserializing ReaderBookState (Protobuf)")
            } catch (exception: SerializationException) {
            }
            if (decoded == null) {
                try {
                    decoded = FableReaderRedux.json.decodeFromString(
                        ReaderBookState.serializer(), encoded.utf8()
                    )
                    Timber.d("Succeeded deserializing ReaderBookState (Json)")
                } catch (exception: SerializationException) {
                    Timber.e(exception, "Failed to decode ReaderBookState bytes (Json)")
                }
            }
        }
        // The default is returned both when no file exists and when both decoders fail.
        return decoded
            ?: ReaderBookState(
                bookId = bookId,
            )
    }

    /**
     * The format follows the feature flag unless a caller passes it in. The result is true
     * whenever the method returns, because write errors are thrown rather than reported through
     * the return value.
     */
    suspend fun saveBookState(
        state: ReaderBookState,
        useProtocolBuffers: Boolean = FableGraph.app.featureManager.isEnabled(
            FeatureFlag.USE_PROTOCOL_BUFFERS
        ),
    ): Boolean {
        val encoded: ByteArray = when {
            useProtocolBuffers -> {
                val result = FableReaderRedux.protobuf.encodeToByteArray(ReaderBookState.serializer(), state)
                Timber.d("Succeeded serializing ReaderBookState (Protobuf)")
                result
            }
            else -> {
                val result = FableReaderRedux.json.encodeToString(ReaderBookState.serializer(), state).toByteArray()
                Timber.d("Succeeded serializing ReaderBookState (Json)")
                result
            }
        }
        val existingFile = getReaderBookStateFile(state.bookId)
        // Jetpack EncryptedFile refuses to open an output stream over an existing file, so the old
        // state has to be removed first.
        if (existingFile.exists()) {
            existingFile.delete()
        }
        val writeFile = File(getReaderBookStatesPath())
        // The directory is created on the first save, or after clear has removed it.
        if (writeFile.exists().not()) {
            writeFile.mkdirs()
        }
        val encryptedFile = getReaderBookStateEncryptedFile(state.bookId)
        encryptedFile.openFileOutput().sink().buffer().use { it.write(encoded) }
        return true
    }

    fun clear() {
        // Deletes every stored book state along with the directory itself.
        File(getReaderBookStatesPath()).deleteRecursively()
    }
}

/**
 * Initializes the Redux store if necessary.
 */
suspend fun String.initializeReaderRedux() {
    // Only a different book id triggers a fresh load from disk. The same id leaves the current
    // store as it is.
    if (FableReaderRedux.bookId != this) {
        FableReaderRedux.initializeWithBookState(
            initialReaderBookState = { ReaderReduxUtils.getReaderBookState(this) }
        )
    } else {
        Timber.d("Reader redux store already initialized")
    }
}
