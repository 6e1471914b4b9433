/*
 * Maps the app's private storage to fixed locations under the context's files directory: books and
 * images subdirectories, plus appState, environment and user files. Each file has two getters. The
 * plain one returns a File. The one taking a MasterKey wraps the same path in an EncryptedFile
 * using AES256-GCM with 4KB segments, so encrypted reads and plain deletes hit the same file.
 * initialize creates the two directories. clear and deleteBook remove content, and clear calls
 * initialize again so the directories exist afterwards.
 */
package co.lanvizo.data

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import java.io.File

class FableDataStoreUtilImpl(val applicationContext: Context) : FableDataStoreUtil {

    /**
     * mkdirs also creates missing parent directories, and existing directories are skipped, so
     * repeated calls are harmless.
     */
    override fun initialize() {
        val storeBooksDirectory = File(getStoreBooksPath())
        val storeImagesDirectory = File(getStoreImagesPath())
        if (!storeBooksDirectory.exists()) {
            storeBooksDirectory.mkdirs()
        }
        if (!storeImagesDirectory.exists()) {
            storeImagesDirectory.mkdirs()
        }
    }

    override fun getStoreBooksPath(): String {
        return applicationContext.filesDir.path + "/books"
    }

    override fun getStoreImagesPath(): String {
        return applicationContext.filesDir.path + "/images"
    }

    override fun getAppStateFile(masterKey: MasterKey): EncryptedFile {
        return EncryptedFile.Builder(
            applicationContext,
            File(applicationContext.filesDir.path + "/appState"),
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    override fun getAppStateFile(): File {
        return File(applicationContext.filesDir.path + "/appState")
    }

    override fun getEnvironmentFile(masterKey: MasterKey): EncryptedFile {
        return EncryptedFile.Builder(
            applicationContext,
            File(applicationContext.filesDir.path + "/environment"),
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    override fun getEnvironmentFile(): File {
        return File(applicationContext.filesDir.path + "/environment")
    }

    override fun getUserFile(masterKey: MasterKey): EncryptedFile {
        return EncryptedFile.Builder(
            applicationContext,
            File(applicationContext.filesDir.path + "/user"),
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    override fun getUserFile(): File {
        return File(applicationContext.filesDir.path + "/user")
    }

    override fun getBookFile(bookId: String, masterKey: MasterKey): EncryptedFile {
        return EncryptedFile.Builder(
            applicationContext,
            File(getBookPath(bookId)),
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    override fun getBookFile(bookId: String): File {
        return File(getBookPath(bookId))
    }

    override fun getBookPath(bookId: String): String {
        // For bookId "abc" this gives <filesDir>/books/abc.epub, which sits beside the directory
        // <filesDir>/books/abc returned by getBookDirectory.
        return getStoreBooksPath() + "/$bookId" + ".epub"
    }

    override fun getBookDirectory(bookId: String): String {
        return getStoreBooksPath() + "/$bookId"
    }

    /**
     * Each directory is recreated right after it is deleted, leaving both present but empty. Only
     * the user file is removed; appState and environment stay.
     */
    override fun clear() {
        File(getStoreImagesPath()).deleteRecursively()
        this.initialize()
        File(getStoreBooksPath()).deleteRecursively()
        this.initialize()
        getUserFile().delete()
    }

    override fun deleteBook(bookId: String) {
        // The .epub file and the same-named directory are separate paths, so each is deleted on
        // its own.
        getBookFile(bookId).delete()
        File(getBookDirectory(bookId)).deleteRecursively()
    }

    override fun deleteAppState() {
        getAppStateFile().delete()
    }

}
