/*
 * Holds one immutable snapshot of a public profile screen: the tab row and the selected tab,
 * per-tab content states, header, reading goal and stats, web view state, and flags for widgets,
 * loading, the tab zero state and paging.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import co.lanvizo.fable.ui.main.clubslist.ClubItemState
import co.lanvizo.fable.ui.main.profile.lists.ProfileListsState
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderState
import co.lanvizo.fable.ui.main.profile.reviews.ReviewListState
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.fable.ui.main.webview.WebViewState

/**
 * Only tabs, headerState, readingGoalState, readingStatsState and webviewState lack defaults, so
 * every construction must supply them; selectedTab and the per-tab states default to null.
 */
data class PublicProfileState(
    val isLoading: Boolean = false,
    val isCurrentUser: Boolean = false,
    val tabs: List<PublicProfileTabItem>,
    val selectedTab: PublicProfileTabItem? = null,
    val listsState: ProfileListsState? = null,
    val reviewsState: ReviewListState? = null,
    val headerState: PublicProfileHeaderState,
    val readingGoalState: UserReadingGoalState,
    val readingStatsState: UserReadingStatsState,
    val webviewState: WebViewState,
    val shouldShowStatsWidget: Boolean = false,
    val isStatsFeatureEnabled: Boolean = false,
    val clubsState: List<ClubItemState>? = null,
    val postListState: PostListState? = null,
    val shouldShowZeroStateForTab: Boolean = false,
    val shouldShowGoalsWidget: Boolean = false,
    val hasNextPage: Boolean = false
)
