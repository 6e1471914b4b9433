/*
 * Immutable series record; every field except _id, id and time_cached accepts null.
 */
package co.lanvizo.sqldelight

/**
 * Data class equality covers every field, so copies that differ only in time_cached compare
 * unequal.
 */
data class Series(
    val _id: Long,
    val id: String,
    val authors: String?,
    val title: String?,
    val item_count: Long?,
    val content_rating: String?,
    val first_published_date: String?,
    val media_type: String?,
    val cover_image: String?,
    val background_color: String?,
    val description: String?,
    val genres: String?,
    val trailers: String?,
    val all_seasons_book: String?,
    val networks: String?,
    val time_cached: Long
)
