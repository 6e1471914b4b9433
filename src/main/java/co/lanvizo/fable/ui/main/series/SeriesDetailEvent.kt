/*
 * Models every interaction the series detail screen can report as one sealed interface, so a
 * `when` over it can be exhaustive and a new case must be handled everywhere. Cases with a payload
 * are data classes; the rest are data objects.
 */
package co.lanvizo.fable.ui.main.series

import android.view.View
import co.lanvizo.data.Club
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.feeds.home.item.HomeFeedItemEvent

sealed interface SeriesDetailEvent {
    data class TabChange(val selectedTab: SeriesDetailTabItem) : SeriesDetailEvent
    data class SuggestedClubTap(val club: Club, val badgeColor: Int) : SeriesDetailEvent
    /**
     * Pairs a feed item event with the UserActivity it came from, so a handler knows which post
     * raised it.
     */
    data class PostItemEvent(val activity: UserActivity, val event: HomeFeedItemEvent): SeriesDetailEvent
    data class OverrideActionTap(val view: View): SeriesDetailEvent

    data class PostsEvent(val event: PostListEvent) : SeriesDetailEvent
    data class WatchTrailerTap(val trailerUrl: String): SeriesDetailEvent

    /**
     * These carry no payload, so one shared instance stands for every occurrence and equality is
     * by identity.
     */
    data object MoreOptionsTap : SeriesDetailEvent
    data object FloatingActionTap : SeriesDetailEvent
    data object CloseTap: SeriesDetailEvent
    data object ListStatusDropDownTap: SeriesDetailEvent
    data object ListStatusTap: SeriesDetailEvent
    data object OnBackPress: SeriesDetailEvent
    data object OnBookOpened: SeriesDetailEvent

}
