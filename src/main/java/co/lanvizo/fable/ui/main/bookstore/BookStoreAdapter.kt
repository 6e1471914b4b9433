/*
 * Turns the store's data (folios, featured book lists, For You books, reviewed books and popular
 * genres) into an ordered list of rows for a RecyclerView. Assigning any of those properties, or
 * calling setCurrentBook, runs rebuildBookStore. That method assembles the rows, stamps each with
 * its position and hands the list to bookStorePageItems, whose setter diffs it against the
 * previous list and dispatches the changes. A holder is then created from each row's type and
 * bound to that row. One ViewPager2 callback on the folios row reports page changes and drives
 * parallax, and save/restore keep per-list display counts in a Bundle.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import co.lanvizo.common.Common
import co.lanvizo.core.BookState
import co.lanvizo.core.FeaturedBookLists
import co.lanvizo.core.Folios
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.FolioSwipeEvent
import co.lanvizo.data.PopularGenre
import co.lanvizo.data.User
import co.lanvizo.fable.ui.main.bookstore.folios.FoliosViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R

import kotlinx.coroutines.flow.Flow

import timber.log.Timber

class BookStoreAdapter(
    val gridColumns: Int,
    val horizontalParallax: (positionPlusOffset: Float) -> Unit,
    var valuePropCarouselClosed: Boolean,
    val getFlowForBookList: suspend (BookList) -> Flow<BookList>,
    initialUser: User,
    initialFolios: Folios,
    initialBookLists: FeaturedBookLists,
    initialReviewedBooks: Set<Book>,
    initialPopularGenres: List<PopularGenre>,
    initialForYouBooks: List<Book>,
    val isBookStoreAdapter: Boolean = true,
) : RecyclerView.Adapter<BookStoreViewHolder>() {
    private var currentBook: Book? = null
    private var currentBookState: BookState? = null

    /**
     * Built once and passed into every FoliosPagerItem, so each rebuild hands the pager the same
     * listener.
     */
    private val onPageChangeCallback = buildOnPageChangeCallback()

    /**
     * Maps a book list id to how many books it showed; restore fills it and save writes it out.
     */
    private val bookDisplayCounts: MutableMap<String, Int> = mutableMapOf()

    /**
     * Each setter below stores the value and rebuilds every row, so assigning several properties
     * in a row runs one rebuild and one diff per assignment.
     */
    var user: User = initialUser
        set(value) {
            field = value
            rebuildBookStore()
        }
    var folios: Folios = initialFolios
        set(value) {
            field = value
            rebuildBookStore()
        }
    var featuredBookLists: FeaturedBookLists = initialBookLists
        set(value) {
            field = value
            rebuildBookStore()
        }
    var forYouBookList: List<Book> = initialForYouBooks
        set(value) {
            field = value
            rebuildBookStore()
        }
    var reviewedBooks: Set<Book> = initialReviewedBooks
        set(value) {
            field = value
            rebuildBookStore()
        }

    var popularGenres: List<PopularGenre> = initialPopularGenres
        set(value) {
            field = value
            rebuildBookStore()
        }

    /**
     * Starts empty, so no rows show until rebuildBookStore has run, directly or through a setter.
     */
    private var pageItems: List<BookStorePageItem> = emptyList()

    fun getCurrentBookState() = currentBookState

    fun setCurrentBook(
        book: Book?,
        bookState: BookState?,
    ) {
        // A state without a book is rejected; a book with a null state, or both null, is accepted.
        if (bookState != null && (book == null)) {
            throw IllegalStateException("Must not set a non-null BookState with a null Book")
        }

        currentBook = book
        currentBookState = bookState
        rebuildBookStore()
    }

    /**
     * In store mode, rows go in this order: the value prop carousel unless closed, For You,
     * popular genres, recently reviewed, new releases, the folios pager (always), then the
     * remaining featured lists. Empty or missing rows are skipped. Otherwise only new releases and
     * the remaining lists are added. valuePropCarouselClosed has no setter hook, so changing it
     * shows only at the next rebuild.
     */
    fun rebuildBookStore() {
        val listItems = mutableListOf<BookStorePageItem>()
        if (isBookStoreAdapter) {
            if (!valuePropCarouselClosed) {
                listItems.add(BookStorePageItem.ValuePropCarouselItem())
            }
            if (forYouBookList.isNotEmpty()) {
                listItems.add(BookStorePageItem.ForYouRowItem(bookList = forYouBookList))
            }
            if (popularGenres.isNotEmpty()) {
                listItems.add(
                    BookStorePageItem.PopularGenresItem(
                        popularGenres =
                        popularGenres.map {
                            BookStorePageItem.PopularGenreWrapper(
                                genreId = it.id,
                                name = it.name,
                                book = it.book_info,
                            )
                        },
                    ),
                )
            }

            // Recently reviewed
            if (reviewedBooks.isNotEmpty()) listItems.add(BookStorePageItem.RecentlyReviewedCarouselItem(reviewedBooks = reviewedBooks))

            addNewReleasesList(listItems)

            listItems.add(BookStorePageItem.FoliosPagerItem(folios, onPageChangeCallback, true))

            // When a For You row exists, the remaining lists start on grey instead of white.
            addOtherFeaturedLists(listItems, forYouBookList.isNotEmpty())
        } else {
            addNewReleasesList(listItems)
            addOtherFeaturedLists(listItems, forYouBookList.isNotEmpty())
        }

        // Each row is copied with storeIndex set to its final position. For example, with the
        // carousel closed and no For You, genre or reviewed rows, new releases gets 0 and the
        // folios pager 1.
        val correctListItems =
            listItems.mapIndexed { index, item ->
                when (item) {
                    is BookStorePageItem.ValuePropCarouselItem -> item.copy(storeIndex = index)
                    is BookStorePageItem.BookListRowItem -> item.copy(storeIndex = index)
                    is BookStorePageItem.FoliosPagerItem -> item.copy(storeIndex = index)
                    is BookStorePageItem.ForYouRowItem -> item.copy(storeIndex = index)
                    is BookStorePageItem.PopularGenresItem -> item.copy(storeIndex = index)
                    is BookStorePageItem.RecentlyReviewedCarouselItem -> item.copy(storeIndex = index)
                }
            }

        bookStorePageItems = correctListItems
    }

    private fun addNewReleasesList(target: MutableList<BookStorePageItem>) {
        featuredBookLists.newReleases?.let { addFeaturedLists(target, listOf(it)) }
    }

    private fun addOtherFeaturedLists(
        target: MutableList<BookStorePageItem>,
        reverseColors: Boolean = false,
    ) {
        // Removes the list already shown as the new releases row so it is not repeated.
        val bookListsWithoutNewReleases = featuredBookLists.lists.filter { it.id != featuredBookLists.newReleases?.id }
        addFeaturedLists(
            target = target,
            lists = bookListsWithoutNewReleases,
            reverseColors = reverseColors,
        )
    }

    private fun addFeaturedLists(
        target: MutableList<BookStorePageItem>,
        lists: List<BookList>,
        reverseColors: Boolean = false,
    ) {
        target.addAll(
            lists.mapIndexed { index, bookList ->
                val bgColor =
                    if (index % 2 == (if (reverseColors) 1 else 0)) {
                        R.color.white
                    } else {
                        R.color.fable_light_grey_f8
                    }
                BookStorePageItem.BookListRowItem(
                    bookList = bookList,
                    getFlowForBookList = getFlowForBookList,
                    bgColorRes = bgColor,
                    shouldShowSeeAllButton = bookList.isFreeEbookList,
                )
            },
        )
    }

    /**
     * For example, 4 columns × 3 rows = 12. Restore uses this when no count was saved for a list.
     */
    private fun getBookExpanderPageSize() = gridColumns * BOOK_LIST_NUM_ROWS_ON_EXPAND

    override fun getItemViewType(position: Int) = bookStorePageItems[position].type

    override fun getItemCount() = bookStorePageItems.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BookStoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            BookStorePageItem.TYPE_VALUE_PROP -> ValuePropCarouselViewHolder(parent)
            BookStorePageItem.TYPE_BOOK_LIST -> ItemBookListRowViewHolder(inflater, parent)
            BookStorePageItem.TYPE_FOLIOS -> FoliosViewHolder(parent)
            BookStorePageItem.TYPE_RECENTLY_REVIEWED -> ItemRecentlyReviewedViewHolder(inflater, parent)
            BookStorePageItem.TYPE_POPULAR_GENRE -> PopularGenreViewHolder(inflater, parent)
            else -> TODO("Not implemented. viewType is $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: BookStoreViewHolder,
        position: Int,
    ) {
        holder.bind(bookStorePageItems[position])
    }

    private fun buildOnPageChangeCallback(): ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            private var previousPosition = 0

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Common.dispatch(FableAction.UI.HomePageAction.FolioPagerPageChanged(position))

                // Because previousPosition starts at 0, the first selection of page 0 is not
                // logged. After that, 0→2 logs and 2→0 logs, but a repeated selection of 0 does
                // not, since previousPosition changes only when something is logged.
                if (position > 0 || (position == 0 && previousPosition != 0)) {
                    // Pages are matched to folios by the map's value order; a position with no
                    // entry falls back to an empty id.
                    val folioId = folios.folios.values.toList().getOrNull(position)?.id ?: ""
                    Common.dispatch(FableAction.AnalyticsAction.FolioSwipe(FolioSwipeEvent(folioId)))
                    previousPosition = position
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Passes the page position plus its fraction; for example, page 1 scrolled a
                // quarter of the way gives 1.25.
                horizontalParallax(position + positionOffset)
            }
        }

    /**
     * The assignment already rebuilds and diffs the rows. Each book-list row in the new list is
     * then also marked changed, so its holder rebinds.
     */
    fun updateFeaturedLists(newListData: FeaturedBookLists) {
        featuredBookLists = newListData
        // 3 is the view type of book list rows
        val changedPositions =
            bookStorePageItems
                .mapIndexedNotNull { index, pageItem ->
                    if (pageItem.type == BookStorePageItem.TYPE_BOOK_LIST) index else null
                }.toSet()
        for (position in changedPositions) {
            notifyItemChanged(position)
        }
    }

    var bookStorePageItems: List<BookStorePageItem>
        get() = pageItems
        private set(value) {
            // The diff needs pageItems to still hold the old rows, and pageItems must hold the new
            // list before dispatch so counts and binds see the new rows.
            val diffResult = DiffUtil.calculateDiff(BookStorePageItemDiffCallback(pageItems, value))
            pageItems = value
            diffResult.dispatchUpdatesTo(this)
        }

    fun save(outState: Bundle) {
        // Ids and counts come from the same map's entries, so index i of one array pairs with
        // index i of the other.
        val listIds = bookDisplayCounts.entries.map { it.key }
        outState.putStringArray(BOOK_LIST_ID_ARRAY_KEY, listIds.toTypedArray())

        val listCounts = bookDisplayCounts.entries.map { it.value }
        outState.putIntArray(BOOK_LIST_COUNT_ARRAY_KEY, listCounts.toIntArray())
        Timber.i("Saved Explore list limits: $bookDisplayCounts")
    }

    fun restore(inState: Bundle) {
        if (inState.containsKey(BOOK_LIST_ID_ARRAY_KEY) &&
            inState.containsKey(
                BOOK_LIST_COUNT_ARRAY_KEY,
            )
        ) {
            val listIds = inState.getStringArray(BOOK_LIST_ID_ARRAY_KEY)
            val listCounts = inState.getIntArray(BOOK_LIST_COUNT_ARRAY_KEY)
            // Only fills bookDisplayCounts and rebuilds nothing. A missing count array falls back
            // to the expander page size.
            listIds?.let {
                it.forEachIndexed { index, listId ->
                    bookDisplayCounts[listId] = listCounts?.get(index) ?: getBookExpanderPageSize()
                }
            }
            Timber.i("Restored Explore list limits: $bookDisplayCounts")
        } else {
            Timber.i("Tried to restore Explore List limits, but inState did not contain data.")
        }
    }

    companion object {
        /**
         * Number of grid rows per page when a book list is expanded.
         */
        const val BOOK_LIST_NUM_ROWS_ON_EXPAND = 3

        /**
         * This is the key for the `Bundle` ID list of the BookLists whose display counts are saved.
         */
        const val BOOK_LIST_ID_ARRAY_KEY = "fable.bookList.id.array"

        /**
         * This is the key for the `Bundle` Int list used to keep track of how many books were shown in
         * each BookList when the screen was saved.
         * The indexes of this array of ints correspond to the indexes of the relevant book list in the
         * [BOOK_LIST_ID_ARRAY_KEY] array
         */
        const val BOOK_LIST_COUNT_ARRAY_KEY = "fable.bookList.count.array"
    }
}
