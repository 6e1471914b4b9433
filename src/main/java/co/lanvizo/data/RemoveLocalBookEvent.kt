/*
 * Defines the analytics event sent when a local book is removed.
 */
package co.lanvizo.data

/**
 * Sends the book id and the origin's apiName as "starting_from".
 */
data class RemoveLocalBookEvent(
    val origin: AnalyticsOrigin,
    val bookId: String
): AnalyticsEvent(
    "remove_local_book",
    mapOf("book_id" to bookId, "starting_from" to origin.apiName)
)
