/*
 * Serves a book's resources out of a zip archive. The archive is read from disk, optionally
 * through an encrypted file, and always through a cipher. A lookup tries three layers in turn: the
 * in-memory files map filled during extraction, then the LRU cache or the copy already extracted
 * under cacheDirectory/bookId, and last a full sequential scan of the archive. initFiles assigns
 * the context and files map that data and getFile read. It extracts every entry to disk once,
 * reporting image dimensions on the way, and writes a cache_complete marker so later launches skip
 * extraction. Archive reads and extraction share a mutex keyed by zipPath.
 */
package org.readium.r2.streamer.container

import android.content.Context
import android.graphics.BitmapFactory
import android.text.format.Formatter
import co.lanvizo.core.reader.ByteStringLruCache
import co.lanvizo.core.reader.CancelHandle
import co.lanvizo.core.reader.EncryptedFileMutexProvider
import co.lanvizo.core.reader.cipher
import co.lanvizo.core.reader.data.ImageInfo
import co.lanvizo.core.reader.encryptedFile
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import javax.crypto.Cipher
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.buffer
import okio.sink
import okio.source
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import timber.log.Timber

/**
 * Same value as the literal size limit in cacheEntry, which does not reference this constant, so
 * changing one leaves the other as it is.
 */
const val MAX_MEMORY_CACHE_FILE_SIZE = 300000

/**
 * List of file extensions that will be fetched from a .epub file without any decryption.
 **/
val decryptSafeExtensions = listOf("jpg", "png", "gif", "tiff", "ttf", "otf", "css", "svg")

/**
 * Matches by suffix rather than by extension, so "OEBPS/toc.ncx" and "content.opf" count, while
 * "images/cover.jpg" does not and has its bounds decoded in initFiles.
 */
val String.isTextOrBinaryContent
    get() = endsWith("mimetype") || endsWith("ncx") || endsWith("opf") || endsWith("xml") || endsWith(
        "css"
    ) || endsWith("xhtml") || endsWith("html")

/**
 * Default implementations over state that each implementing class must provide.
 */
internal interface ZipArchiveContainer : Container {
    var zipPath: String
    val cacheDirectory: String
    val logPerformance: Boolean
    var useDiskEncryption: Boolean
    var context: Context

    // Keyed by the full entry name, while data looks up relativePath directly, so a hit needs
    // relativePath to equal the entry name exactly.
    var files: MutableMap<String, ByteString>

    val cipher: Cipher?
    val cancelHandle: CancelHandle // caching of entries stops once this is no longer alive
    // Keyed by relativePath as requested, and filled only after an archive scan in getFile.
    var lruCache: ByteStringLruCache
    val calculateImageSizes: Boolean
    val useFileCaching: Boolean

    // Any failure, including an entry that is not found, yields an empty array, so callers see a
    // missing entry as zero bytes.
    override suspend fun data(context: Context, relativePath: String, bookId: String): ByteArray {
        if (files.containsKey(relativePath)) {
            return files[relativePath]?.toByteArray()!!
        }

        // Disk and archive reads are moved to the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                getFile(bookId, relativePath)
            } catch (e: Exception) {
                // TODO: why do we get errors and how to fix?
                Timber.e("request: error getting file. $e")
                byteArrayOf()
            }
        }
    }

    // For example, cacheDirectory "/c" and bookId "42" give "/c/42".
    fun baseCacheDirectory(bookId: String): String {
        return "$cacheDirectory/$bookId"
    }

    suspend fun getFile(
        bookId: String,
        relativePath: String,
    ): ByteArray {
        // The cache is consulted before any disk access; file is built first but only used on a
        // miss.
        val cachedImage = lruCache[relativePath]

        // the cached file path uses "," where the entry path has "%2C"
        val trimmedPath = relativePath.replace("%2C", ",")

        // For example, "img/a%2Cb.png" in book "42" resolves to "/c/42/img/a,b.png".
        val file = File("$cacheDirectory/$bookId/$trimmedPath")

        if (cachedImage != null) {
            return cachedImage.toByteArray()
        }

        // A relativePath that resolves outside the book directory, such as "../43/x", is not read
        // from disk and falls through to the archive scan.
        if (useFileCaching && file.exists() && isInsideDirectory(File(baseCacheDirectory(bookId)), file)) {
            val fileSource =
                if (useDiskEncryption && decryptSafeExtensions.none { relativePath.endsWith(it) }) {
                    file.encryptedFile(context)
                        .openFileInput()
                        .source()
                } else {
                    file.source()
                }

            return fileSource.buffer().use { it.readByteArray() }
        }

        // Serializes archive scans with initFiles extraction of the same archive.
        return EncryptedFileMutexProvider.getMutex(zipPath).withLock {
            var cached: ByteString? = null

            val pathSource =
                if (useDiskEncryption) {
                    zipPath.encryptedFile(context)
                        .openFileInput()
                        .source()
                } else {
                    File(zipPath).source()
                }

            // The whole archive stream is deciphered before zip parsing, and cipher must be
            // non-null on this path.
            val cipherSource = pathSource.cipher(cipher!!).buffer()

            cipherSource.use { bufferedSource ->
                ZipArchiveInputStream(bufferedSource.inputStream()).use { zipStream ->
                    zipStream.source().buffer().use { zipSource ->
                        var entry = try {
                            zipStream.nextZipEntry
                        } catch (e: IOException) {
                            // an unreadable archive ends the search
                            null
                        }

                        // Scans every entry; when several entry names end with relativePath, the
                        // last one wins because cached is overwritten, so "x.css" resolves to
                        // "b/x.css" over "a/x.css".
                        while (entry != null) {
                            // todo: search and break instead of looping through all entries?
                            if (entry.name.endsWith(relativePath)) {
                                cached = try {
                                    // Reads until the stream signals the end of the current entry,
                                    // so only this entry's bytes are taken.
                                    zipSource.readByteString()
                                } catch (e: Exception) {
                                    // an unreadable entry is treated as missing
                                    null
                                }
                            } else {
                                // Advances past unmatched entries; the next nextZipEntry call also
                                // discards any bytes left in the current entry.
                                zipSource.skip(entry.size)
                            }

                            entry = try {
                                zipStream.nextZipEntry
                            } catch (e2: IOException) {
                                // an unreadable archive ends the search
                                null
                            }
                        }
                    }
                }
            }

            // Only archive-scanned results enter the LRU cache; reads from the disk copy do not.
            cached?.let { lruCache.put(relativePath, it) }

            // error throws IllegalStateException, which data catches and turns into an empty
            // array.
            cached?.toByteArray() ?: error("getFile: file: $relativePath was not found in zip file")
        }
    }

    // Loads the whole entry into memory before wrapping it.
    override suspend fun dataInputStream(context: Context, relativePath: String, bookId: String): InputStream {
        val dataByteArray = data(context, relativePath, bookId)

        return ByteArrayInputStream(dataByteArray)
    }

    // Has to load the full entry to know its size; a failed lookup reports 0.
    override suspend fun dataLength(context: Context, relativePath: String, bookId: String) =
        data(context, relativePath, bookId).size.toLong()

    // Runs synchronously, blocking the calling thread through runBlocking until extraction
    // finishes. When the marker exists or caching is off, files stays empty and every read goes
    // through getFile.
    fun initFiles(context: Context, bookId: String, calculateImageSizes: Boolean, logPerformance: Boolean) {
        this.context = context

        // start with an empty in-memory map of entries
        files = HashMap()

        // Written only after a full pass in which no entry failed and the handle stayed alive.
        val bookPathCompleteFile = File(baseCacheDirectory(bookId) + "/cache_complete")

        if (logPerformance) Timber.d("Reader performance: completed path: ${bookPathCompleteFile.path} exists: ${bookPathCompleteFile.exists()}")

        // the cache check is not necessary if caching is disabled
        if (useFileCaching) {
            // get all bytes from the zip file and place the entries on the disk
            // ensures a cached version of a book will be used for subsequent launches
            val bookDirectory = File(baseCacheDirectory(bookId))

            if (!bookPathCompleteFile.exists()) {
                bookDirectory.mkdirs()

                runBlocking {
                    EncryptedFileMutexProvider.getMutex(zipPath).withLock {
                        var cache = true

                        val pathSource = if (useDiskEncryption) {
                            zipPath.encryptedFile(context.applicationContext)
                                .openFileInput()
                                .source()
                        } else {
                            File(zipPath).source()
                        }

                        val cipherSource = pathSource.cipher(cipher!!).buffer()

                        // Reads names as UTF8, honours unicode extra fields, and accepts stored
                        // entries that use data descriptors.
                        cipherSource.use { bufferedSource ->
                            ZipArchiveInputStream(
                                bufferedSource.inputStream(),
                                "UTF8",
                                true,
                                true
                            ).use { zipStream ->
                                zipStream.source().buffer().use { zipSource ->
                                    var entry = zipStream.nextZipEntry

                                    // Cancellation is checked between entries; a stop leaves the
                                    // marker unwritten, so the next launch resumes and skips files
                                    // already on disk.
                                    while (entry != null && cancelHandle.isAlive) {
                                        // lock the mutex for the entry so that we don't have multiple caching operations at once for the same entry
                                        EncryptedFileMutexProvider.getMutex(entry.name).withLock {
                                            val entryFile = File(baseCacheDirectory(bookId) + "/" + entry.name)

                                            // only entries inside the book directory that are not on the disk yet are cached
                                            if (isInsideDirectory(bookDirectory, entryFile) && !entryFile.exists()) {
                                                try {
                                                    val entryBytes = zipSource.readByteString()

                                                    ByteArrayInputStream(entryBytes.toByteArray()).use { imageStream ->
                                                        if (calculateImageSizes && !entry.name.isTextOrBinaryContent) {
                                                            val options = BitmapFactory.Options()
                                                            // Decodes only the header, so width and height are
                                                            // filled without allocating pixels.
                                                            options.inJustDecodeBounds = true
                                                            BitmapFactory.decodeStream(imageStream, null, options)

                                                            val imageHeight = options.outHeight
                                                            val imageWidth = options.outWidth

                                                            // Non-image data such as fonts leaves the dimensions
                                                            // unset, so those entries are only logged.
                                                            if (imageHeight > 0 && imageWidth > 0) {
                                                                FableReaderRedux.dispatch(FableReaderAction.UpdateImageInfo(ImageInfo(imageWidth, imageHeight, entry.name)))
                                                            } else {
                                                                Timber.d("UpdateImageInfo failed: ${entry.name}")
                                                            }
                                                        }
                                                    }

                                                    // The bytes read once serve both the bounds decoding
                                                    // and the write to disk.
                                                    cacheEntry(entryBytes, entry, entryFile)
                                                } catch (e: Exception) {
                                                    // the entry could not be read or cached
                                                    cache = false
                                                }
                                            }
                                        }

                                        // Only EOFException is caught here; other IOExceptions
                                        // from nextZipEntry propagate out of initFiles.
                                        entry = try {
                                            zipStream.nextZipEntry
                                        } catch (e: EOFException) {
                                            // a truncated archive ends the entries
                                            cache = false
                                            null
                                        }
                                    }

                                    // mark the cache as complete unless an entry failed or caching stopped
                                    if (cache && cancelHandle.isAlive) bookPathCompleteFile.createNewFile()
                                }
                            }
                        }
                    }
                }
            } // end of cache check
        } // end of book cache check
    }

    // Canonical paths resolve ".." and symlinks: "/c/42/../43/x" becomes "/c/43/x", which is not
    // inside "/c/42". An IOException counts as outside.
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        return try {
            file.canonicalFile.toPath().startsWith(directory.canonicalFile.toPath())
        } catch (e: IOException) {
            false
        }
    }

    // Entries under the size limit are also kept in files, so data can serve them without touching
    // disk.
    private fun cacheEntry(byteString: ByteString, entry: ZipArchiveEntry, entryFile: File) {
        val start = TimeSource.Monotonic.markNow()

        // add all entries from the zip file to a map for quick retrieval (unless they are extremely large)
        if (byteString.size < 300000) files[entry.name] = byteString

        // quick return here, so caching isn't in a if block
        if (!useFileCaching) return

        // entries with a decrypt safe extension are written without encryption
        val entryEncryptionEnabled = useDiskEncryption && decryptSafeExtensions.none { entry.name.endsWith(it) }

        // Checks the file system's current state, not whether the zip entry is a directory.
        if (entryFile.isDirectory) {
            entryFile.mkdirs()
        } else {
            // ensure the directory exists, failures are ignored
            try {
                val directory = File(entryFile.parent!!)
                // A plain file occupying the parent path is removed so mkdirs can create the
                // directory.
                if (directory.isFile) directory.delete()
                directory.mkdirs()
            } catch (ignored: Exception) {
            }
        }

        // Must match the test getFile uses when reading back, or cached files would be read with
        // the wrong encryption.
        val sink = if (entryEncryptionEnabled) {
            entryFile.encryptedFile(context.applicationContext).openFileOutput().sink()
        } else {
            entryFile.sink()
        }

        // use closes the buffered sink, which flushes the bytes to the file.
        sink.buffer().use { it.write(byteString) }

        val elapsed = start.elapsedNow()
        // Milliseconds are divided by 1000.0f, so 1530 ms is logged as 1.53 seconds.
        if (logPerformance) Timber.d("Reader performance: caching entry: ${entry.name} (encrypted = $entryEncryptionEnabled, size = ${Formatter.formatFileSize(context, entry.size)}) time: ${elapsed.inWholeMilliseconds / 1000.0f} seconds")
    }
}
