/*
 * Holds an update to the book review named by id, for both kotlinx serialization and
 * java.io.Serializable; every other field is nullable, and all but spicy_level default to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UpdateBookReviewRequest(
    val id: String,
    val rating: Float? = null,
    val emoji_reaction: Emoji? = null,
    val labels: Set<String>? = null,
    val review: String? = null,
    val clubs: List<String>? = null,
    val club_books: List<String>? = null,
    val contains_spoilers: Boolean? = null,
    val spicy_level: Int?,
    val did_not_finish: Boolean? = null,
): java.io.Serializable
