package co.lanvizo.analytics

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType

/**
 * Every event is one of the nested subclasses. Its title is the event name, and its properties map
 * uses the PROP constants as keys. Values may be null.
 */
sealed class FableAnalytics(
    title: String,
    val properties: Map<String, Any?>,
) {
    /**
     * This exposes the constructor's title so that subclasses can pass their event name straight
     * through.
     */
    val title = title

    /**
     * Analytics events for the book review flow.
     */
    sealed class BookReview(
        title: String,
        properties: Map<String, Any?> = emptyMap(),
    ) : FableAnalytics(title, properties) {
        /**
         * club_id is always sent, with a null value when there is no club.
         */
        class CreateStarted(
            clubId: String?,
            isRomance: Boolean,
            startingFrom: AnalyticsOrigin,
        ) : BookReview(
            title = EVENT_CREATE_STARTED,
            properties = mapOf(
                PROP_CLUB_ID to clubId,
                PROP_ROMANCE to isRomance,
                PROP_STARTING_FROM to startingFrom.apiName,
            ),
        )

        class CreateSuccess(clubId: String) : BookReview(
            title = EVENT_REVIEW_CREATED,
            properties = mapOf(
                PROP_CLUB_ID to clubId,
            ),
        )

        object UpdateStarted : BookReview(
            title = EVENT_UPDATE_STARTED,
        )

        object UpdateSuccess : BookReview(
            title = EVENT_REVIEW_UPDATED,
        )

        /**
         * As a data class, two ReviewOpened events with the same origin compare equal. The plain
         * classes compare by identity.
         */
        data class ReviewOpened(val origin: AnalyticsOrigin) : BookReview(
            title = EVENT_REVIEW_OPENED,
            properties = mapOf(PROP_STARTING_FROM to origin.apiName),
        )

        class TappedExit(stepAnalyticsName: String) : BookReview(
            title = EVENT_TAPPED_EXIT,
            properties = mapOf(PROP_STEP to stepAnalyticsName),
        )

        class TappedNext(stepAnalyticsName: String) : BookReview(
            title = EVENT_TAPPED_NEXT,
            properties = mapOf(PROP_STEP to stepAnalyticsName),
        )

        class TappedSkip(stepAnalyticsName: String) : BookReview(
            title = EVENT_TAPPED_SKIP,
            properties = mapOf(PROP_STEP to stepAnalyticsName),
        )

        class ViewedHistogram(
            clubId: String? = null,
            bookId: String? = null,
            origin: AnalyticsOrigin,
        ) : BookReview(
            title = EVENT_HISTOGRAM_VIEWED,
            // Club and book ids are only reported when present
            properties = buildMap {
                // Absent ids are left out of the map entirely, unlike CreateStarted, which keeps
                // club_id with a null value.
                clubId?.let {
                    this.put(PROP_CLUB_ID, clubId)
                }

                bookId?.let {
                    this.put(PROP_BOOK_ID, bookId)
                }

                // starting_from is always present, whichever ids are given.
                this.put(PROP_STARTING_FROM, origin.apiName)
            },
        )

        object StarRatingViewed : BookReview(
            title = EVENT_STAR_RATING_VIEWED,
        )

        object EmojiStepViewed : BookReview(
            title = EVENT_EMOJI_STEP_VIEWED,
        )

        object SpiceLevelViewed : BookReview(
            title = EVENT_SPICE_LEVEL_VIEWED,
        )

        object ReviewTagsViewed : BookReview(
            title = EVENT_REVIEW_TAGS_VIEWED,
        )

        object OpenTextViewed : BookReview(
            title = EVENT_OPEN_TEXT_VIEWED,
        )

        companion object {
            // Constants without `private` can be read outside this class. The private ones are
            // used only by the events declared here.
            const val EVENT_CREATE_STARTED = "review_create_started"
            private const val EVENT_REVIEW_CREATED = "review_created"
            private const val EVENT_UPDATE_STARTED = "review_edit_started"
            private const val EVENT_REVIEW_UPDATED = "review_updated"
            private const val EVENT_REVIEW_OPENED = "review_opened"
            private const val EVENT_TAPPED_SKIP = "review_tapped_skip"
            private const val EVENT_TAPPED_NEXT = "review_tapped_next"
            private const val EVENT_TAPPED_EXIT = "review_tapped_exit"
            private const val EVENT_HISTOGRAM_VIEWED = "review_tapped_results"
            const val EVENT_STAR_RATING_VIEWED = "review_star_rating_step_viewed"
            const val EVENT_EMOJI_STEP_VIEWED = "review_emoji_step_viewed"
            const val EVENT_SPICE_LEVEL_VIEWED = "review_spice_level_step_viewed"
            const val EVENT_REVIEW_TAGS_VIEWED = "review_tags_step_viewed"
            const val EVENT_OPEN_TEXT_VIEWED = "review_open_text_step_viewed"

            // PROP_STARTING_FROM is also used by BookStore.BookSearchOpened, so changing it
            // renames the property in both event families.
            const val PROP_CLUB_ID = "club_id"
            const val PROP_STARTING_FROM = "starting_from"
            private const val PROP_BOOK_ID = "book_id"
            private const val PROP_STEP = "step"
            const val PROP_ROMANCE = "romance"
        }
    }

    /**
     * Analytics events for the book store.
     */
    sealed class BookStore(
        title: String,
        properties: Map<String, Any?> = emptyMap(),
    ) : FableAnalytics(title, properties) {

        data class BookSearchOpened(val origin: AnalyticsOrigin) : BookStore(
            title = EVENT_BOOK_SEARCHED_OPENED,
            properties = mapOf(BookReview.PROP_STARTING_FROM to origin.apiName),
        )

        /**
         * searchResult goes into the map as the List itself, and data class equality compares its
         * contents.
         */
        data class BookSearchDismissed(
            val searchResult: List<String>,
            val searchString: String,
            val totalBooksTapped: Int,
        ) : BookStore(
            title = EVENT_BOOK_SEARCH_DISMISSED,
            properties = mapOf(
                PROP_KEY_SEARCH_RESULT to searchResult,
                PROP_KEY_SEARCH_STRING to searchString,
                PROP_KEY_TOTAL_BOOKS_TAPPED to totalBooksTapped,
            ),
        )

        data class BookSearchTappedBook(
            val bookId: String,
            val searchResult: List<String>,
            val searchString: String,
            val totalBooksTapped: Int,
        ) : BookStore(
            title = EVENT_BOOK_SEARCH_TAPPED_BOOK,
            properties = mapOf(
                PROP_KEY_BOOK_ID to bookId,
                PROP_KEY_SEARCH_RESULT to searchResult,
                PROP_KEY_SEARCH_STRING to searchString,
                PROP_KEY_TOTAL_BOOKS_TAPPED to totalBooksTapped,
            ),
        )

        companion object {
            const val EVENT_BOOK_SEARCHED_OPENED = "bookSearchOpened"
            const val EVENT_BOOK_SEARCH_DISMISSED = "bookSearchDismissed"
            const val EVENT_BOOK_SEARCH_TAPPED_BOOK = "bookSearchTappedBook"
            const val EVENT_CAROUSEL_SWIPED = "bookstore_swiped_carousel"
            const val EVENT_SHOW_SEARCHED_OPENED = "showSearchOpened"
            const val EVENT_SHOW_SEARCH_DISMISSED = "showSearchDismissed"
            const val EVENT_SHOW_SEARCH_TAPPED_BOOK = "showSearchTappedShow"
            const val EVENT_TAPPED_BOOK = "tapped_book"
            const val EVENT_TAPPED_SERIES = "tapped_series"

            const val PROP_KEY_TOTAL_BOOKS_TAPPED = "total_books_tapped"
            const val PROP_KEY_SEARCH_STRING = "search_string"
            const val PROP_KEY_SEARCH_RESULT = "search_results"
            /**
             * This is the same key string as BookReview's private PROP_BOOK_ID, so both families
             * report book ids under "book_id".
             */
            const val PROP_KEY_BOOK_ID = "book_id"
            const val PROP_KEY_BOOK_NAME = "book_name"
            const val PROP_KEY_CAROUSEL_TYPE = "carousel_type"
            const val PROP_KEY_LIST_ID = "list_id"
            const val PROP_KEY_LIST_NAME = "list_name"
            const val PROP_KEY_MEDIA_TYPE = "media_type"
            const val PROP_KEY_POSITION_IN_STORE = "position_in_store"
            const val PROP_KEY_SERIES_ID = "series_id"
            const val PROP_KEY_SERIES_NAME = "series_name"

            /**
             * Maps a content type to its lower-case analytics property value.
             */
            fun transformContentTypeToProperty(contentType: ContentType): String =
                when (contentType) {
                    ContentType.BOOK -> "BOOK"
                    ContentType.TV_SERIES -> "TV_SERIES"
                    ContentType.TV_SEASON -> "TV_SEASON"
                    // The `when` is exhaustive, so adding a ContentType value stops compilation
                    // until it is mapped here. Each result is then lower-cased, e.g. TV_SERIES
                    // gives "tv_series" and BOOK gives "book".
                    ContentType.TV_COMBINED -> "tv_series_and_season"
                }.toLowerCase(Locale.current)
        }
    }

    /**
     * Shown and Dismissed extend BookDetail, not this class, so a `when` over BookSampleModal
     * subtypes never matches them.
     */
    sealed class BookSampleModal(
        title: String,
        properties: Map<String, Any?> = emptyMap(),
    ) : FableAnalytics(title, properties) {
        // The sample modal events are reported as book detail events
        object Shown : BookDetail(
            title = EVENT_BOOK_SAMPLE_SHOWN,
            properties = emptyMap(),
        )

        object Dismissed : BookDetail(
            title = EVENT_BOOK_SAMPLE_DISMISSED,
            properties = emptyMap(),
        )

        companion object {
            const val EVENT_BOOK_SAMPLE_SHOWN = "club_onboarding_displayed_sample_modal"
            const val EVENT_BOOK_SAMPLE_DISMISSED = "club_onboarding_dismissed_sample_modal"
        }
    }

}
