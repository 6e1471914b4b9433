/*
 * Serializable pairing of bookId and userId; the dates and reading_status default to null when
 * omitted.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable data class BookParams(
        val bookId: String,
        val userId: String,
        val startedDate: String? = null,
        val finishedDate: String? = null,
        val reading_status: List<BookReadingStatus>? = null
)
