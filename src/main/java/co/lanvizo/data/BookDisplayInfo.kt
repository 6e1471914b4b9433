/*
 * Plain, non-serializable holder of a book's id, title, author and cover.
 */
package co.lanvizo.data

data class BookDisplayInfo(val id: String, val title: String, val author: String, val book_cover: String) {
}
