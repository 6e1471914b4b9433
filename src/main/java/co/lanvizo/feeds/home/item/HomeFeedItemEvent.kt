/*
 * Defines the closed set of user actions a home feed item can report, each carrying only the ids
 * or values its handler needs. Because the interface is sealed, a `when` over it can be
 * exhaustive, so adding a case forces every such `when` to handle it.
 */
package co.lanvizo.feeds.home.item

import co.lanvizo.data.AnalyticsOrigin

sealed interface HomeFeedItemEvent {
    data class OnMentionClicked(val userId: String) : HomeFeedItemEvent

    /**
     * The origin defaults to HomeFeed, so home feed callers may omit it, while other screens can
     * pass their own analytics origin.
     */
    data class OnUserNameOrProfileImageClick(
        val userId: String,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedItemEvent

    /**
     * Follow and Unfollow share the same HomeFeed origin default.
     */
    data class Follow(
        val actorId: String,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedItemEvent

    data class Unfollow(
        val actorId: String,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedItemEvent

    data class OnHideFollowSuggestion(val userId: String) : HomeFeedItemEvent

    data class OnItemLikeClick(val itemId: String, val liked: Boolean) : HomeFeedItemEvent

    data class OnOptionsClick(val itemId: String) : HomeFeedItemEvent

    data class OnQuoteClick(val quoteId: String) : HomeFeedItemEvent

    data class OnBookClick(val bookId: String) : HomeFeedItemEvent

    data class OnSaveBookClick(val bookId: String, val bookType: String) : HomeFeedItemEvent

    data class OnSeriesClick(val seriesId: String) : HomeFeedItemEvent

    data class OnBookListClick(val listId: String) : HomeFeedItemEvent

    data class OnBookListScrolled(
        val bookListId: String,
        val listActivityType: String
    ) : HomeFeedItemEvent

    /**
     * As a data object it has one instance and no payload, so equality and toString come from the
     * object itself.
     */
    data object OnFollowSuggestionScrolled : HomeFeedItemEvent

    data class OnClubClick(val clubId: String) : HomeFeedItemEvent

    /**
     * Opens a deep link destination.
     */
    data class OnDeepLinkClick(val deepLink: String) : HomeFeedItemEvent

    data class OnImageClick(val image: String) : HomeFeedItemEvent

    data class OnUrlClicked(
        val url: String,
        val postId: String,
    ) : HomeFeedItemEvent

    data class OnReadingProgressLogClick(
        val readingProgressLogId: String,
        val bookId: String,
        val homeFeedItemId: String,
    ) : HomeFeedItemEvent

    /**
     * These payload-free events do not say which item they concern; that is not part of the event.
     */
    data object OnPostClick : HomeFeedItemEvent

    data object OnItemShareClick : HomeFeedItemEvent

    data object OnItemSpoilerShown : HomeFeedItemEvent

    data object OnItemLongClick : HomeFeedItemEvent

    data object OnItemCommentClick : HomeFeedItemEvent

    data object OnAppUpdate : HomeFeedItemEvent
}
