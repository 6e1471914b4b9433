/*
 * Holds a book's reading position, serializable by both kotlinx.serialization and
 * java.io.Serializable.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookProgressSyncData(
    val bookId: String,
    val resourceIndex: Int,
    val resourceProgress: Float,
    val bookProgress: Float,
    val cfi: String? = null
) : java.io.Serializable
