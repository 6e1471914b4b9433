package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book

/**
 * Base for every event: title is the event name and properties are its key-value pairs, which
 * default to none.
 */
sealed class FableAnalytics protected constructor(
    open val title: String,
    open val properties: Map<String, Any?> = emptyMap()
) {

    companion object {
    }

    /**
     * The private constructor means only the nested subclasses can extend BookDetail.
     */
    sealed class BookDetail private constructor(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(title, properties) {

        data class TappedMediaPostsTab(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_POSTS_TAB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        data class TappedMediaReviewsTab(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_REVIEWS_TAB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        data class TappedMediaSimilarTab(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_SIMILAR_TAB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        data class TappedMediaCreateClub(
            val bookId: String,
            val mediaType: String
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_CREATE_CLUB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        data class TappedSuggestedClub(
            val bookId: String,
            val mediaType: String
        ) : BookDetail(
            title = EVENT_MEDIA_TAPPED_CLUB,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        data class DetailShare(
            val bookId: String,
            val mediaType: String
        ) : BookDetail(
            title = EVENT_MEDIA_DETAIL_SHARE,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        data class AuthorTapped(
            val bookId: String,
            val mediaType: String,
        ) : BookDetail(
            title = EVENT_MEDIA_DETAIL_TAPPED_AUTHOR,
            properties = mapOf(
                MEDIA_ID to bookId,
                MEDIA_TYPE to mediaType,
            )
        )

        /**
         * Unlike the other tab and tap events, this one carries only media_id and no media_type.
         */
        data class TropeSpoilerCtaTapped(
            val bookId: String
        ) : BookDetail(
            title = EVENT_MEDIA_TROPE_SPOILER_CTA_TAPPED,
            properties = mapOf(
                MEDIA_ID to bookId,
            )
        )

        /**
         * This is a plain class, not a data class, so two instances with equal arguments are not
         * equal. The properties are built once, at construction.
         */
        class MediaDetailOpened(
            book: Book,
            mediaType: String,
            isPreview: Boolean,
            spice: Boolean? = null,
            trope: Boolean? = null,
            origin: AnalyticsOrigin = AnalyticsOrigin.Unknown,
        ) : BookDetail(
            title = MEDIA_DETAIL_OPENED,
            properties = buildMap<String, Any?> {
                put(MEDIA_ID, book.id)
                put(MEDIA_TYPE, mediaType)
                put(IS_PREVIEW, isPreview)
                // A null price_usd is sent as an empty string, so the price key is always present.
                put(PRICE, book.price_usd.orEmpty())
                // A null is_free is reported as false, never as null.
                put(FREE, book.is_free == true)
                // The origin defaults to Unknown, so starting_from is always sent.
                put(STARTING_FROM, origin.apiName)
                // Spice is only reported for books.
                spice
                    .takeIf { mediaType == "book" }
                    ?.let {
                        // This runs only when spice is non-null and mediaType is exactly "book",
                        // which is a case-sensitive match. Otherwise the key is left out rather
                        // than sent as null.
                        put(SPICE, it)
                    }
                // Trope is omitted when null, with no media-type check.
                trope?.let { put(TROPE, it) }
            }
        )

        /**
         * This is not a data class, and origin is used only to fill starting_from rather than kept
         * as a property.
         */
        class TappedBook(
            val bookId: String,
            origin: AnalyticsOrigin
        ) : BookDetail(
            title = EVENT_TAPPED_BOOK,
            properties = mapOf(
                MEDIA_ID to bookId,
                STARTING_FROM to origin.apiName,
            )
        )

        companion object {
            private const val EVENT_MEDIA_TAPPED_POSTS_TAB = "media_detail_tapped_posts_subtab"
            private const val EVENT_MEDIA_TAPPED_REVIEWS_TAB = "media_detail_tapped_reviews_subtab"
            private const val EVENT_MEDIA_TAPPED_SIMILAR_TAB = "media_detail_tapped_similar_subtab"
            private const val EVENT_MEDIA_TAPPED_CREATE_CLUB = "media_detail_tapped_create_new_club"
            private const val EVENT_MEDIA_TAPPED_CLUB = "media_detail_tapped_suggested_club"
            private const val EVENT_MEDIA_DETAIL_SHARE = "media_detail_share"
            private const val EVENT_MEDIA_TROPE_SPOILER_CTA_TAPPED = "trope_spoiler_cta_tapped"

            const val MEDIA_DETAIL_OPENED = "media_detail_opened"

            const val EVENT_MEDIA_DETAIL_TAPPED_AUTHOR = "media_detail_tapped_author"


            // These strings are the reported property keys, so renaming one changes the key that
            // is sent.
            const val MEDIA_ID = "media_id"
            const val MEDIA_TYPE = "media_type"
            const val IS_PREVIEW = "is_preview"
            const val PRICE = "price"
            const val FREE = "is_free"
            const val SPICE = "spice"
            private const val STARTING_FROM = "starting_from"
            private const val TROPE = "trope"

            private const val EVENT_TAPPED_BOOK = "tapped_book"
        }
    }
}
