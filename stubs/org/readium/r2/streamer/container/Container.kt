// Stand-in for Readium r2-streamer's Container (customised 1.x API, not served): reads the entries of an opened publication by archive path.
package org.readium.r2.streamer.container

import android.content.Context
import java.io.InputStream

interface Container {
    suspend fun data(context: Context, relativePath: String, bookId: String): ByteArray

    suspend fun dataLength(context: Context, relativePath: String, bookId: String): Long

    suspend fun dataInputStream(context: Context, relativePath: String, bookId: String): InputStream
}
