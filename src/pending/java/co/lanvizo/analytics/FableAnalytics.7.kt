package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.MediaType

/**
 * Every event has a fixed title and a property map, and log hands both to the tracker unchanged.
 */
sealed class FableAnalytics(
    private val title: String,
    private val properties: Map<String, Any?> = emptyMap()
) {
    fun log(tracker: FableAnalyticsTracker) {
        tracker.log(title, properties)
    }

    fun getTitle() = title

    fun getProperties() = properties

    /**
     * Passing this key as the exclusion key of an analytic event prevents it from being throttled
     */
    open fun getExclusionKey(): String? = null

    sealed class BookStore(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(
            title = title,
            properties = properties
        ) {
        data class BookViewed(
            val type: CarouselType,
            val book: Book,
            val index: Int
        ) : BookStore("viewed_book_cover", with(book) {
            /**
             * A null title is sent as an empty string. A null or unknown media type also becomes
             * an empty string.
             */
            mapOf(
                "book_id" to id,
                "book_name" to (title ?: ""),
                "carousel_type" to type.apiValue,
                "book_index" to index,
                "media_type" to ExploreStoreAnalytics.transformMediaTypeToProperty(mediaType)
            )
        }) {
            // The key depends only on the carousel type, so every cover viewed in one carousel
            // shares a key, e.g. viewed_book_cover::"most_popular". All featured lists share one
            // key too, since listId is not included.
            override fun getExclusionKey() = "${title}::\"${type.apiValue}\""
        }

        sealed class CarouselType(val apiValue: String) {
            object CuratedPicks : CarouselType("curated_picks")

            object MostPopular : CarouselType("most_popular")

            data class FeaturedList(val listId: String, val listName: String) :
                CarouselType("featured_list")
        }
    }

    sealed class ExploreStoreAnalytics(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(
            title = title,
            properties = properties
        ) {
        companion object {
            const val BOOK = "book"
            const val TV_SERIES = "tv_series"
            private const val MEDIA_TYPE = "media_type"
            private const val EXPLORE_BOOKS_VIEWED = "explore_viewed_books_subtab"
            private const val EXPLORE_SHOWS_VIEWED = "explore_viewed_tv_subtab"
            private const val EVENT_VALUE_PROP_DISMISSED = "explore_prop_carousel_closed"
            private const val EVENT_TAPPED_BOOK = "tapped_media"
            const val EVENT_CAROUSEL_SWIPED = "explore_swiped_carousel"

            /**
             * A null book or an unknown type gives an empty string, never null.
             */
            fun transformBookTypeToProperty(book: Book?): String =
                when (book?.type) {
                    Book.Type.BOOK.text -> BOOK
                    Book.Type.TV_SHOW.text -> TV_SERIES
                    else -> ""
                }

            fun transformBookTypeToProperty(book: String): String =
                when (book) {
                    Book.Type.BOOK.text -> BOOK
                    Book.Type.TV_SHOW.text -> TV_SERIES
                    else -> ""
                }

            fun transformMediaTypeToProperty(mediaType: MediaType?): String =
                when (mediaType) {
                    MediaType.book -> BOOK
                    MediaType.watch -> TV_SERIES
                    else -> ""
                }

            /**
             * This matches the raw strings "book" and "watch". Anything else, including different
             * casing, gives an empty string.
             */
            fun transformMediaTypeToProperty(mediaType: String): String =
                when (mediaType) {
                    "book" -> BOOK
                    "watch" -> TV_SERIES
                    else -> ""
                }
        }

        /**
         * This extends FableAnalytics directly, not ExploreStoreAnalytics, so a check for
         * ExploreStoreAnalytics does not match it. The same holds for the other explore events
         * below.
         */
        data object ExploreBooksTabViewed : FableAnalytics(
            title = EXPLORE_BOOKS_VIEWED,
            properties = emptyMap()
        )

        data object ExploreShowsTabViewed : FableAnalytics(
            title = EXPLORE_SHOWS_VIEWED,
            properties = emptyMap()
        )

        /**
         * The media type defaults to "book".
         */
        data class ValuePropCarouselDismissed(
            val mediaType: String = BOOK
        ) : FableAnalytics(
            title = EVENT_VALUE_PROP_DISMISSED,
            properties = mapOf(MEDIA_TYPE to mediaType)
        )

        data class BookTapped(val book: Book, val origin: AnalyticsOrigin, val mediaType: String) :
            FableAnalytics(
                title = EVENT_TAPPED_BOOK,
                properties = mapOf(
                    "book_id" to book.id,
                    "book_name" to (book.title ?: ""),
                    "starting_from" to origin.apiName,
                    MEDIA_TYPE to mediaType
                )
            )

        data class CarouselSwiped(
            val type: BookStore.CarouselType,
            val index: Int,
            val mediaType: String
        ) : FableAnalytics(
            title = EVENT_CAROUSEL_SWIPED,
            properties = buildMap<String, Any?> {
                put("carousel_type", type.apiValue)
                put("position_in_store", index)
                put(MEDIA_TYPE, mediaType)
                /**
                 * The list keys are added only for featured lists. Other carousel types leave them
                 * out of the map rather than sending null.
                 */
                if (type is BookStore.CarouselType.FeaturedList) {
                    put("list_id", type.listId)
                    put("list_name", type.listName)
                }
            }
        ) {
            // Featured lists add listId so each list gets its own key, e.g.
            // explore_swiped_carousel::featured_list::42. Other carousels use title and type only.
            override fun getExclusionKey(): String =
                if (type is BookStore.CarouselType.FeaturedList) {
                    "${getTitle()}::${type.apiValue}::${type.listId}"
                } else {
                    "${getTitle()}::${type.apiValue}"
                }
        }
    }

    sealed class Directory(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {

        class AppliedNewFilter(filters: ClubFilters, results: Int) : Directory(
            EVENT_APPLIED_NEW_FILTER,
            mapOf(
                PROP_BOOKS to filters.books.enabled,
                PROP_TV_SHOWS to filters.tvShows.enabled,
                PROP_SORT to filters.sort.ordering.analyticsName,
                PROP_GENRES to filters.genres.enabled.toTypedArray(),
                PROP_NUM_RESULTS to results
            )
        )

        object TappedCreateClub : Directory(
            EVENT_TAPPED_CREATE_CLUB,
            emptyMap()
        )

        companion object {
            const val EVENT_APPLIED_NEW_FILTER = "club_directory_applied_new_filter"
            const val EVENT_TAPPED_CREATE_CLUB = "clubs_tapped_create_new_club"

            const val PROP_BOOKS = "books_quickfilter"
            const val PROP_TV_SHOWS = "tv_shows_quickfilter"
            const val PROP_SORT = "sort_order"
            const val PROP_GENRES = "genres"
            const val PROP_NUM_RESULTS = "num_results"
        }
    }
}
