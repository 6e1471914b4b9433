/*
 * Holds one cached book review as an immutable record: string ids for the review, user and book, a
 * Double rating, string timestamps and a Long time_cached, with most other fields nullable.
 */
package co.lanvizo.sqldelight

/**
 * As a data class, equality and hashCode compare every field, time_cached included.
 */
data class Review (
    val `_id`: Long,
    val id: String,
    val user_id: String,
    val book_id: String,
    val rating: Double,
    val emoji_reaction: String?,
    val spicy_level: Long?,
    val labels: String?,
    val attributes: String?,
    val review: String?,
    val clubs: String?,
    val club: String?,
    val url: String?,
    val did_not_finish: Boolean?,
    val created_at: String,
    val updated_at: String,
    val review_image: String?,
    val import_source: String?,
    val contains_spoilers: Boolean?,
    val counters: String?,
    val user_liked: Boolean?,
    val links: String?,
    val time_cached: Long
)
