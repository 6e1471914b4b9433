package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import co.lanvizo.feeds.home.item.HomeFeedItemState
import co.lanvizo.feeds.home.streaks.ReadingStreaksState

/**
 * Lambdas compare by reference in the generated equals, so a new modalToShow lambda makes
 * otherwise equal states unequal; readingStreaksState follows defaulted parameters, so skipping
 * defaults needs named arguments.
 */
data class HomeFeedState(
    val isRefreshing: Boolean,
    val shouldShowCreateOnFableModal: Boolean,
    val hasUnreadNotifications: Boolean,
    val hasNextPage : Boolean,
    val itemsStates: List<HomeFeedItemState>,
    val scrollToTop: Boolean,
    val recentlyUpdatedConnections: Map<String, Boolean>,
    val shouldShowDebugMode: Boolean,
    val shouldShowAllCaughtUpItem: Boolean = false,
    val shouldShowRefreshButton: Boolean = false,
    val hasUnreadChats: Boolean = false,
    val shouldShowGroupChat: Boolean = false,
    val modalToShow: @Composable ((Boolean, () -> Unit) -> Unit)? = null,
    val readingStreaksState: ReadingStreaksState
)
