/*
 * Pairs a non-null series id with a non-null book id and a time_cached value.
 */
package co.lanvizo.sqldelight

data class Series_entry(
    val series_id: String,
    val book_id: String,
    val time_cached: Long
)
