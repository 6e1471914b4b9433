/*
 * Holds one club's book entry from server data, linking the book, the club and the user who added
 * it.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Only id is required; every other property defaults to null, so decoding accepts missing keys.
 */
@Serializable
data class ClubBook(
    val info: String? = null,
    val date_added: String? = null,
    val book: Book? = null,
    val id: String,
    /**
     * server returns null values
     */
    @Deprecated("server returns null")
    val book_id: String? = null,
    /**
     * server returns null values
     */
    @Deprecated("server returns null")
    val group_id: String? = null,
    val group: Club? = null,
    val added_by: User? = null,
) : java.io.Serializable
