/*
 * Pairs a book_id with a user_id; the reading dates are nullable strings, not parsed times.
 */
package co.lanvizo.sqldelight

data class Book_params(
    val book_id: String,
    val user_id: String,
    val starting_reading_at: String?,
    val finished_reading_at: String?,
    val time_cached: Long,
    val reading_status: String?,
    val user_rating: Double?,
)
