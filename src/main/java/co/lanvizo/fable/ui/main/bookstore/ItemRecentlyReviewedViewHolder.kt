/*
 * Binds the recently reviewed carousel row by rendering a Compose grid into the row's compose view
 * and passing it three callbacks. Tapping a title navigates to its detail screen and records a tap
 * analytics event. Tapping a bookmark dispatches the book result and then a save-button action.
 * Each bind builds one swipe analytics event and keeps it in a field, and the grid's scroll
 * callback sends it through sendIfNotSent.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.BookStore.CarouselType
import co.lanvizo.analytics.FableAnalytics.ExploreStoreAnalytics
import co.lanvizo.analytics.sendIfNotSent
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.isBook
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.databinding.ItemHomeBookListRowBinding
import co.lanvizo.redux.FableAction.BookAction
import co.lanvizo.redux.FableAction.UserBookListAction
import co.lanvizo.redux.FableNavigation

class ItemRecentlyReviewedViewHolder(val binding: ItemHomeBookListRowBinding, val featureManager: FeatureManager =  FableGraph.app.featureManager) : BookStoreViewHolder(binding.root) {
    /**
     * Replaced on every bind. The scroll lambda reads this field when it runs, so a holder that is
     * reused for another item reports the newer item's index.
     */
    private var onScrollEvent: FableAnalytics? = null

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemHomeBookListRowBinding.inflate(inflater, parent, false)
    )

    override fun bind(item: BookStorePageItem) {
        // Any other page item leaves the row's earlier composed content unchanged.
        when (item) {
            is BookStorePageItem.RecentlyReviewedCarouselItem -> {
                onScrollEvent = getScrollAnalyticEvent(item)
                    binding.composeGrid.setContent {
                        ReviewedBookGrid(
                            item = item,
                            handleClick = this::handleClick,
                            handleBookmarkClick = this::handleBookmarkClick,
                            trackScroll = { onScrollEvent?.sendIfNotSent() }
                        )
                    }
            }
            else -> {
                //no-op
            }
        }
    }
    
    private fun handleClick(book: Book) {        
        navigateToDetail(book, AnalyticsOrigin.RecentlyReviewed)
        Common.track(
            ExploreStoreAnalytics.BookTapped(
                book,
                AnalyticsOrigin.RecentlyReviewed,
                ExploreStoreAnalytics.transformBookTypeToProperty(book)
            )
        )
    }

    private fun handleBookmarkClick(book: Book) {
        // The whole book is dispatched before the save action, which carries only the id and the
        // type, so the book result comes first in dispatch order.
        Common.dispatch(BookAction.GetBookResult(book))
        Common.dispatch(UserBookListAction.BookSaveButtonPressed(
            AnalyticsOrigin.RecentlyReviewed,
            book.id,
            book.type
        ))
    }

    /**
     * The media type is always "book", and only the store index changes between items.
     */
    private fun getScrollAnalyticEvent(item: BookStorePageItem): FableAnalytics {
        return ExploreStoreAnalytics.CarouselSwiped(
            type = CarouselType.RecentlyReviewed,
            index = item.storeIndex,
            mediaType = "book"
        )
    }

    private fun navigateToDetail(book: Book, origin: AnalyticsOrigin) {
        // Books open book detail. TV shows open the detail of their first linked series, and
        // nothing is dispatched if the set is empty or any link in that chain is null. Other types
        // dispatch nothing.
        if (book.isBook()) {
            Common.dispatch(FableNavigation.GoToBookDetail(
                bookId = book.id,
                origin = origin
            ))
        } else if (book.isTvShow()) {
            book.bookseries_set?.firstOrNull()?.book_series?.id?.let { bookSeriesId ->
                Common.dispatch(FableNavigation.GoToBookSeriesDetail(
                    seriesId = bookSeriesId,
                    origin = origin
                ))
            }
        }
    }
}
