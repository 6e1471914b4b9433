/*
 * Builds the start_reading_bookshelf analytics event, passing the book id as its book_id
 * parameter.
 */
package co.lanvizo.data

data class BookshelfEvent(val bookId: String) : AnalyticsEvent(
    "start_reading_bookshelf",
    mapOf("book_id" to bookId)
)
