/*
 * Describes the storage layout FableDataStore relies on: book and image paths, per-book
 * directories, and deletion helpers. The user, app state, environment and book files each have two
 * accessors. One gives a plain File for checks and deletion; the other gives a MasterKey-bound
 * EncryptedFile for content and may throw IOException or GeneralSecurityException.
 */
package co.lanvizo.data

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException

interface FableDataStoreUtil {
    fun initialize()

    fun getStoreBooksPath(): String

    fun getStoreImagesPath(): String

    fun getBookPath(bookId: String): String

    fun getBookDirectory(bookId: String): String

    fun deleteBook(bookId: String)

    fun deleteAppState()

    fun clear()

    @Throws(IOException::class, GeneralSecurityException::class)
    fun getUserFile(masterKey: MasterKey): EncryptedFile

    fun getUserFile(): File

    @Throws(IOException::class, GeneralSecurityException::class)
    fun getAppStateFile(masterKey: MasterKey): EncryptedFile

    fun getAppStateFile(): File

    @Throws(IOException::class, GeneralSecurityException::class)
    fun getEnvironmentFile(masterKey: MasterKey): EncryptedFile

    fun getEnvironmentFile(): File

    @Throws(IOException::class, GeneralSecurityException::class)
    fun getBookFile(bookId: String, masterKey: MasterKey): EncryptedFile

    fun getBookFile(bookId: String): File
}
