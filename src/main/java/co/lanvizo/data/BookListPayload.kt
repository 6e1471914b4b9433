/*
 * Holds a book list's fields so kotlinx serialization and Java serialization can both handle it.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that omits any key still decodes.
 */
@Serializable
data class BookListPayload(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val feature_at: String? = null,
    val book_count: Int? = null,
    val entries: List<BookListEntry>? = null,
    val media_type: String? = null,
) : java.io.Serializable
