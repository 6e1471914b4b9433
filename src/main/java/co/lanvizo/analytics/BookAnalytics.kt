/*
 * Models book events as a sealed family of FableAnalytics, so every event type is known at compile
 * time. Each subclass hands its parent a fixed event title plus a map holding the book id under
 * BOOK_ID and the origin's apiName under STARTING_FROM.
 */
package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

sealed class BookAnalytics(title: String, properties: Map<String, Any>) :
    FableAnalytics(title, properties) {

    companion object {
        const val BOOK_ID = "book_id"
        const val BOOK_OPENED = "book_opened"
        const val STARTING_FROM = "starting_from"

        private const val PURCHASE_FREE = "book_purchased_free_ebook"
        private const val PURCHASE_SAMPLE = "book_purchased_sample"
    }

    /**
     * Maps each purchase kind to its private event title, which Purchase then sends as the event
     * name.
     */
    enum class PurchaseType(val title: String) {
        FREE(PURCHASE_FREE),
        SAMPLE(PURCHASE_SAMPLE)
    }

    class Purchase(val type: PurchaseType, val bookId: String, val origin: AnalyticsOrigin) :
        BookAnalytics(
            type.title,
            mapOf(
                BOOK_ID to bookId,
                STARTING_FROM to origin.apiName
            )
        )

    class Opened(val bookId: String, val origin: AnalyticsOrigin) :
        BookAnalytics(
            BOOK_OPENED,
            mapOf(
                BOOK_ID to bookId,
                STARTING_FROM to origin.apiName
            )
        )
}
