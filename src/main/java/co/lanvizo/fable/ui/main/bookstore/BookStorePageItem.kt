package co.lanvizo.fable.ui.main.bookstore

import androidx.viewpager2.widget.ViewPager2
import co.lanvizo.core.Folios
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.ReducedBook
import kotlinx.coroutines.flow.Flow

/**
 * Base sealed for all content [BookStorePageItem] types.
 * Each item must have a unique [id] that does not change even if the list is rearranged,
 * since [BookStorePageItemDiffCallback] uses this to identify distinct items.
 */
sealed class BookStorePageItem(val id: String, val type: Int) {

    /**
     * ForYouRowItem reuses TYPE_BOOK_LIST, so it shares a view type with BookListRowItem.
     */
    companion object {
        const val TYPE_VALUE_PROP = 0
        const val TYPE_RECENTLY_REVIEWED = 1
        const val TYPE_FOLIOS = 2
        const val TYPE_BOOK_LIST = 3
        const val TYPE_POPULAR_GENRE = 4

        // Value used when the store index has not been set
        const val UNSET_INDEX = -1
    }

    /**
     * Store index intended as a "position in all items"
     */
    abstract val storeIndex: Int

    /**
     * A fixed id like this one allows at most one such item per list.
     */
    data class ValuePropCarouselItem (override val storeIndex: Int = UNSET_INDEX): BookStorePageItem("value prop carousel", TYPE_VALUE_PROP)

    data class RecentlyReviewedCarouselItem (val reviewedBooks: Set<Book>, override val storeIndex: Int = UNSET_INDEX): BookStorePageItem("recently reviewed carousel", TYPE_RECENTLY_REVIEWED)

    /**
     * Equality includes the callback, so passing a new callback instance makes the diff report
     * changed contents.
     */
    data class FoliosPagerItem(val folios: Folios, val onPageChangeCallback: ViewPager2.OnPageChangeCallback, val bookstoreExperimentEnabled: Boolean, override val storeIndex: Int = UNSET_INDEX): BookStorePageItem(
        "folios", TYPE_FOLIOS)

    /**
     * The id follows the list id: list "42" gives "book list 42". storeIndex and the lambda also
     * take part in equality.
     */
    data class BookListRowItem(
        val bookList: BookList,
        val getFlowForBookList: suspend (BookList) -> Flow<BookList>,
        val bgColorRes: Int,
        val shouldShowSeeAllButton: Boolean,
        override val storeIndex: Int = UNSET_INDEX,
    ) : BookStorePageItem("book list ${bookList.id}", TYPE_BOOK_LIST)

    data class ForYouRowItem(val bookList: List<Book>, override val storeIndex: Int = UNSET_INDEX): BookStorePageItem("for-you book list", TYPE_BOOK_LIST)

    data class PopularGenresItem(val popularGenres: List<PopularGenreWrapper>, override val storeIndex: Int = UNSET_INDEX): BookStorePageItem("popular genre", TYPE_POPULAR_GENRE)

    /**
     * A popular genre entry: genre id, genre name and a book
     */
    data class PopularGenreWrapper(val genreId: String, val name: String, val book: ReducedBook)
}
