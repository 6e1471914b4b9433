/*
 * Pairs a list_id with a book_id, with an optional sort_value and favorite flag.
 */
package co.lanvizo.sqldelight

data class Book_list_entry(
    val _id: Long,
    val list_id: String,
    val book_id: String,
    val sort_value: Long?,
    val favorite: Boolean?,
)
