/*
 * Caches byte strings by key, with maxSize counted in total bytes rather than entries.
 */
package co.lanvizo.core.reader

import androidx.collection.LruCache
import okio.ByteString

class ByteStringLruCache(
    maxSize: Int,
) : LruCache<String, ByteString>(maxSize) {

    override fun sizeOf(key: String, value: ByteString): Int = value.size
}
