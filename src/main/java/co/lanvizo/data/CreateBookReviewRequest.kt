/*
 * Carries a new book review's fields for kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Property names become the keys as written; the four fields with null defaults may be absent when
 * decoding.
 */
@Serializable
data class CreateBookReviewRequest(
    val rating: Float,
    val emoji_reaction: Emoji?,
    val labels: Set<String>,
    val review: String,
    val clubs: List<String>? = null,
    val club_books: List<String>? = null,
    val contains_spoilers: Boolean,
    val spicy_level: Int? = null,
    val did_not_finish: Boolean? = null
) : java.io.Serializable
