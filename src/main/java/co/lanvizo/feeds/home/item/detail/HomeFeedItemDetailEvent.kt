/*
 * Events the home feed item detail screen sends: back press, comment field cleared or keyboard
 * closed, and a start carrying ids and type.
 */
package co.lanvizo.feeds.home.item.detail

import co.lanvizo.data.AnalyticsOrigin

sealed interface HomeFeedItemDetailEvent {
    object OnBackClick : HomeFeedItemDetailEvent

    object OnCommentTextFieldClearOrKeyboardClose : HomeFeedItemDetailEvent

    data class OnStart(
        val homeFeedItemId: String?,
        val itemId: String,
        val type: String,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed,
    ) : HomeFeedItemDetailEvent
}
