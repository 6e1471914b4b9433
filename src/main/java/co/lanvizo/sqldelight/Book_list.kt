/*
 * Holds one list record as immutable values; the data class's equals and hashCode compare every
 * field, so two copies that differ only in time_cached are unequal.
 */
package co.lanvizo.sqldelight

data class Book_list(
    val _id: Long,
    val id: String,
    val name: String,
    val description: String,
    val cover_image: String,
    val background_color: Long,
    val book_count: Long,
    val type: String,
    val privacy: String,
    val share_url: String?,
    val owner_id: String,
    val updated_at: Long,
    val time_cached: Long,
    val system_type: String?,
    val media_type: String?,
    val last_viewed: Long?,
    val user_liked: Boolean?,
    val comments_count: Long?,
    val likes_count: Long?,
)
