/*
 * Defines the closed set of user actions a book detail screen can emit. Taps with no payload are
 * singleton objects, actions needing context carry it as data class fields, and events from
 * embedded post, feed item and review components are wrapped so all arrive through this one type.
 */
package co.lanvizo.fable.ui.main.book.details

import android.view.View
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.reviews.compact.CompactReviewEvent

/**
 * Being sealed, a when over this type can be exhaustive, so a new subtype forces each such when to
 * handle it.
 */
sealed interface BookDetailEvent {
    data object CloseTap : BookDetailEvent
    data object FloatingActionTap : BookDetailEvent
    data object ListStatusTap : BookDetailEvent
    data object ListStatusDropDownTap : BookDetailEvent
    data object MoreOptionsTap : BookDetailEvent
    data object BookCoverTap : BookDetailEvent
    data object ShowTropes : BookDetailEvent
    data object ReadTap : BookDetailEvent
    data object SampleTap : BookDetailEvent
    data object PriceTap : BookDetailEvent
    data object RefreshReviews : BookDetailEvent
    data class OverrideActionTap(val view: View) : BookDetailEvent
    data class TabChange(val selectedTab: BookDetailTabItem) : BookDetailEvent
    /**
     * Pairs the inner feed event with the activity it came from.
     */
    data class PostItemEvent(val activity: UserActivity, val event: HomeFeedItemEvent) : BookDetailEvent
    data class PostsEvent(val event: PostListEvent) : BookDetailEvent
    data class ReviewEvent(val event: CompactReviewEvent) : BookDetailEvent
    data class SimilarBookTap(val book: Book) : BookDetailEvent
    data class OnAuthorScroll(val shouldScroll: Boolean) : BookDetailEvent
    data class BookAuthorSeriesTap(
        val bookId: String?,
        val origin: AnalyticsOrigin
    ) : BookDetailEvent

    data class SuggestedClubTap(
        val club: Club,
        val badgeColor: Int
    ) : BookDetailEvent
}
