/*
 * Renders one bookstore row inside a list cell by hosting Compose content. bind tints the
 * containers and sets Compose content that receives the item and this holder. Featured-list rows
 * and For You rows both render through the same header and book grid; For You recommendations are
 * first wrapped into a BookListRowItem. Click handlers navigate to book or series detail, then log
 * analytics or dispatch save actions tagged with the row's origin. onScrollEvent is shared state:
 * each composition of a row replaces it, and the grid's scroll callback sends it through
 * sendIfNotSent.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.sendIfNotSent
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.isBook
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.databinding.ItemHomeBookListRowBinding
import co.lanvizo.fable.ui.main.util.setBackgroundTintRes
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R

import kotlinx.coroutines.flow.flow

class ItemBookListRowViewHolder(
    val binding: ItemHomeBookListRowBinding,
    val featureManager: FeatureManager = FableGraph.app.featureManager
) : BookStoreViewHolder(binding.root) {

    /**
     * Scroll event for the row most recently composed. It stays null until BookListViews or
     * ForYouViews runs, so scrolls before that send nothing.
     */
    private var onScrollEvent: FableAnalytics? = null

    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : this(
        ItemHomeBookListRowBinding.inflate(
            inflater,
            parent,
            false
        )
    )

    override fun bind(item: BookStorePageItem) {
        // Only BookListRowItem carries its own colour; every other item type falls back to white.
        val bgColorRes = if (item is BookStorePageItem.BookListRowItem) item.bgColorRes else R.color.white

        binding.constraintLayout.setBackgroundTintRes(bgColorRes)
        binding.composeGrid.setBackgroundTintRes(bgColorRes)
        binding.composeGrid.setContent {
            BookListRowContent(item, this)
        }
    }

    @Composable
    internal fun BookListViews(item: BookStorePageItem.BookListRowItem) {
        // Assigned during composition, so the onScroll lambda below reads the event for the item
        // now shown rather than a previously bound one.
        onScrollEvent = getScrollBookListAnalyticEvent(item)

        BookListHeader(
            item.bookList.name,
            item.bookList.description,
            item.shouldShowSeeAllButton,
            item.bgColorRes,
            onSeeAllButtonClick = { Common.dispatch(FableNavigation.GoToFreeEbooks) }
        )

        BookStoreBookGrid(
            item,
            handleClick = ::handleListClick,
            handleBookmarkClick = ::handleListBookmarkClick,
            onScroll = { onScrollEvent?.let { it.sendIfNotSent() } })
    }

    @Composable
    internal fun ForYouViews(item: BookStorePageItem.ForYouRowItem) {
        onScrollEvent = getScrollAnalyticEvent(item)

        // Wraps the recommendations in a list so they can reuse the book grid.
        val bookList = BookList(
            id = "for-you-recommended-books",
            bookCount = item.bookList.size,
            entries = item.bookList
        )

        // The loader lambda emits the list already built here, so the grid gets exactly the
        // recommendations with nothing fetched. The white background matches the header below.
        val transformedItem = BookStorePageItem.BookListRowItem(
            bookList,
            { flow { emit(bookList) } },
            R.color.white,
            false,
            item.storeIndex
        )

        // Recommendations have no list name or description, so the title and subtitle come from
        // string resources. The See All button is hidden and its click does nothing.
        BookListHeader(
            stringResource(co.lanvizo.fable.R.string.bookstore_for_you_list_title),
            stringResource(co.lanvizo.fable.R.string.bookstore_for_you_list_subtitle),
            false,
            R.color.white,
            onSeeAllButtonClick = {}
        )

        BookStoreBookGrid(
            transformedItem,
            handleClick = ::handleForYouClick,
            handleBookmarkClick = ::handleForYouBookmarkClick,
            onScroll = { onScrollEvent?.let { it.sendIfNotSent() } }
        )
    }

    /**
     * Navigation is dispatched before BookTapped is tracked, and both use the same FeaturedList
     * origin built from the grid's listId and listName.
     */
    internal fun handleListClick(book: Book, listId: String, listName: String) {
        navigateToDetail(book, AnalyticsOrigin.FeaturedList(listId, listName))

        Common.track(
            FableAnalytics.ExploreStoreAnalytics.BookTapped(
                book,
                AnalyticsOrigin.FeaturedList(listId, listName),
                FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)
            )
        )
    }

    /**
     * GetBookResult hands the tapped book to the store before the save press is dispatched with
     * the list origin.
     */
    internal fun handleListBookmarkClick(book: Book, listId: String, listName: String) {
        Common.dispatch(FableAction.BookAction.GetBookResult(book))
        Common.dispatch(
            FableAction.UserBookListAction.BookSaveButtonPressed(
                AnalyticsOrigin.FeaturedList(listId, listName),
                bookId = book.id,
                book.type
            )
        )
    }

    /**
     * listId and listName are ignored here; For You taps always report the ForYou origin.
     */
    internal fun handleForYouClick(book: Book, listId: String, listName: String) {
        navigateToDetail(book, AnalyticsOrigin.ForYou)

        Common.track(
            FableAnalytics.ExploreStoreAnalytics.BookTapped(
                book,
                AnalyticsOrigin.ForYou,
                FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)
            )
        )
    }

    internal fun handleForYouBookmarkClick(book: Book, listId: String, listName: String) {
        Common.dispatch(FableAction.BookAction.GetBookResult(book))
        Common.dispatch(
            FableAction.UserBookListAction.BookSaveButtonPressed(
                AnalyticsOrigin.ForYou,
                bookId = book.id,
                book.type
            )
        )
    }

    /**
     * The content type is "tv_series" if any entry is not a book. For example, nine books and one
     * show give "tv_series", while an empty list gives "book".
     */
    private fun getScrollBookListAnalyticEvent(item: BookStorePageItem.BookListRowItem): FableAnalytics =
        FableAnalytics.ExploreStoreAnalytics.CarouselSwiped(
            FableAnalytics.BookStore.CarouselType.FeaturedList(
                item.bookList.id,
                item.bookList.name
            ),
            item.storeIndex,
            if (item.bookList.entries.any { !it.isBook() }) "tv_series" else "book"
        )

    /**
     * For You rows always report the content type "book", whatever the recommendations contain.
     */
    private fun getScrollAnalyticEvent(item: BookStorePageItem.ForYouRowItem): FableAnalytics =
        FableAnalytics.ExploreStoreAnalytics.CarouselSwiped(
            FableAnalytics.BookStore.CarouselType.ForYou,
            item.storeIndex,
            "book"
        )

    /**
     * Books open book detail, and TV shows open the detail of the first series in bookseries_set.
     * If any link in that chain is null or the set is empty, nothing is dispatched; items that are
     * neither books nor shows are ignored.
     */
    private fun navigateToDetail(book: Book, origin: AnalyticsOrigin) {
        if (book.isBook()) {
            Common.dispatch(
                FableNavigation.GoToBookDetail(
                    book.id,
                    origin = origin
                )
            )
        } else if (book.isTvShow()) {
            book.bookseries_set?.firstOrNull()?.book_series?.id?.let {
                Common.dispatch(
                    FableNavigation.GoToBookSeriesDetail(
                        seriesId = it,
                        origin = origin
                    )
                )
            }
        }
    }
}
