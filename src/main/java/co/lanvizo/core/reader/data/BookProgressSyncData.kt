/*
 * Holds a book's reading position, serializable both with kotlinx.serialization and as a
 * java.io.Serializable object.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class BookProgressSyncData(
    val bookId: String,
    val resourceIndex: Int,
    val resourceProgress: Float,
    val bookProgress: Float,
    val cfi: String? = null,
): java.io.Serializable
