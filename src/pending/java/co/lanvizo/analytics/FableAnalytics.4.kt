package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ContentType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.includeOriginDetails

sealed class FableAnalytics(val title: String, val properties: Map<String, Any?>) {
  sealed class Bookshelf(title: String, properties: Map<String, Any?>) : FableAnalytics(title, properties) {
    /**
     * is_free counts a null flag as false, and is_sample is true only for Status.Sample.
     */
    class RemovedOwnedBook(book: OwnedBook) : Bookshelf(
      title = EVENT_BOOKSHELF_REMOVED_BOOK,
      properties = mapOf(
        PROP_BOOK_ID to book.id,
        PROP_SAMPLE to (book.status == co.lanvizo.data.OwnedBook.Status.Sample),
        PROP_FREE to (book.is_free == true)
      )
    )

    companion object {
      const val EVENT_BOOKSHELF_REMOVED_BOOK = "library_removed_ebook"
      const val PROP_BOOK_ID = "book_id"
      const val PROP_SAMPLE = "is_sample"
      const val PROP_FREE = "is_free"
    }
  }

  sealed class BookStore(title: String, properties: Map<String, Any?>) : FableAnalytics(title, properties) {
    data class ShowSearchOpened(
      val origin: AnalyticsOrigin,
      val mediaType: String,
    ) : BookStore(
      title = "showSearchOpened",
      properties = mapOf(
        "media_type" to mediaType,
        "starting_from" to origin.apiName,
      ),
    )

    data class ShowSearchTappedShow(
      val bookId: String,
      val mediaType: String,
      val searchResult: List<String>,
      val searchString: String,
      val totalBooksTapped: Int,
    ) : BookStore(
      title = "showSearchTappedShow",
      properties = mapOf(
        "media_type" to mediaType,
        "book_id" to bookId,
        "search_results" to searchResult,
        "search_string" to searchString,
        "total_books_tapped" to totalBooksTapped,
      ),
    )

    data class ShowSearchDismissed(
      val mediaType: String,
      val searchResult: List<String>,
      val searchString: String,
      val totalBooksTapped: Int,
    ) : BookStore(
      title = "showSearchDismissed",
      properties = mapOf(
        "media_type" to mediaType,
        "search_results" to searchResult,
        "search_string" to searchString,
        "total_books_tapped" to totalBooksTapped,
      ),
    )

    data class BookSeriesTapped(
      val series: BookSeries,
      val origin: AnalyticsOrigin,
    ) : BookStore(
      title = "tapped_series",
      properties = buildMap {
        put("series_id", series.id)
        /**
         * A null title is sent as "" so the key is always present.
         */
        put("series_name", series.title ?: "")
        /**
         * Origin details go into the same map after the id and name.
         */
        includeOriginDetails(origin)
      },
    )

    data class BookTapped(
      val book: Book,
      val origin: AnalyticsOrigin,
    ) : BookStore(
      title = "tapped_book",
      properties = buildMap {
        put("book_id", book.id)
        // A null title is sent as "" so the key is always present.
        put("book_name", book.title ?: "")
        includeOriginDetails(origin)
      },
    )

    sealed class CarouselType(
      val apiValue: String,
    ) {
      object RecentlyReviewed : CarouselType("recently_reviewed")
      object ForYou : CarouselType("for_you")
      object ValueProp : CarouselType("value_prop")
      object Folios : CarouselType("folios")
      // Every featured list reports the same apiValue, "featured_list", so only listId and
      // listName tell lists apart.
      data class FeaturedList(val listId: String, val listName: String) : CarouselType("featured_list")
      object Genres : CarouselType("genres")
    }

    companion object {
      /**
       * The when is exhaustive, so a new ContentType fails to compile until it is mapped. The
       * result is lowercased, e.g. TV_SERIES becomes "tv_series", while TV_COMBINED becomes
       * "tv_series_and_season", not "tv_combined".
       */
      fun transformContentTypeToProperty(contentType: ContentType): String {
        return when (contentType) {
          ContentType.BOOK -> "BOOK"
          ContentType.TV_SERIES -> "TV_SERIES"
          ContentType.TV_SEASON -> "TV_SEASON"
          ContentType.TV_COMBINED -> "tv_series_and_season"
        }.lowercase()
      }
    }
  }
}
