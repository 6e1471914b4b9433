/*
 * Builds the started_last_book_read analytics event, with book_id as its only parameter.
 */
package co.lanvizo.data

data class StartedBookReadEvent(val bookId: String) :
    AnalyticsEvent("started_last_book_read", mapOf("book_id" to bookId))
