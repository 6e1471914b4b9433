// Stand-in for Readium r2-streamer's EPUB container (customised 1.x API, not served): the ZipArchiveContainer of one book file.
package org.readium.r2.streamer.container

import android.content.Context
import co.lanvizo.core.reader.ByteStringLruCache
import co.lanvizo.core.reader.CancelHandle
import javax.crypto.Cipher
import okio.ByteString

internal class ContainerEpub(
    override var zipPath: String,
    override val cacheDirectory: String,
    override var useDiskEncryption: Boolean,
    override var context: Context,
    override val cipher: Cipher?,
    override val cancelHandle: CancelHandle,
    override val calculateImageSizes: Boolean,
    override val logPerformance: Boolean,
) : ZipArchiveContainer {
    override var files: MutableMap<String, ByteString> = HashMap()
    override var lruCache = ByteStringLruCache(20 * MAX_MEMORY_CACHE_FILE_SIZE)
    override val useFileCaching = true
}
