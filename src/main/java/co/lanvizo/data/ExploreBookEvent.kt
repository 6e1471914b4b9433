/*
 * Analytics event for tapping an explore book, sending its name, list name and id as parameters.
 */
package co.lanvizo.data

data class ExploreBookEvent(
    val bookName: String,
    val listName: String,
    val bookId: String
) : AnalyticsEvent(
    "tapped_explore_book",
    mapOf(
        "book_name" to bookName,
        "list_name" to listName,
        "book_id" to bookId
    )
)
