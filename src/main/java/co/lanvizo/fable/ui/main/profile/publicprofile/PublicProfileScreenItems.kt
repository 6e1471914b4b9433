/*
 * Supplies the composable rows that PublicProfileScreen places in its lazy grid, each written as
 * an extension on LazyGridItemScope. Rows that depend on the profile read fields of
 * PublicProfileState and report taps through the callbacks they are given. The header, Shelfie and
 * EomWrap rows all report through the same header event callback, while the tabs row sends
 * PublicProfileEvent. The static rows pass their own item scope as the receiver of a shared
 * lambda, so each lambda is drawn as if it were written inside that grid item.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeader
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderEvent
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.wrap.EomWrapLaunchBanner

// Grid rows of PublicProfileScreen. The rows that capture nothing draw the shared lambdas of
// PublicProfileScreenLambdas.

@Composable
fun LazyGridItemScope.publicProfileHeaderItem(
    state: PublicProfileState,
    onHeaderEvent: (PublicProfileHeaderEvent) -> Unit,
) = PublicProfileHeader(state = state.headerState, onEvent = onHeaderEvent)

@Composable
fun LazyGridItemScope.publicProfileEmptyHeaderItem() = PublicProfileScreenLambdas.`lambda-1`(this)

/**
 * The reading goal and the stats banner side by side, each half the width when both show.
 */
@Composable
fun LazyGridItemScope.publicProfileReadingItem(
    state: PublicProfileState,
    onReadingGoalEvent: (UserReadingGoalEvent) -> Unit,
    onReadingStatsEvent: (UserReadingStatsEvent) -> Unit,
) {
    // When neither widget is shown, the item composes nothing and takes no height.
    val showGoal = state.shouldShowGoalsWidget
    val showStats = state.readingStatsState.shouldShowReadingStats
    if (!showGoal && !showStats) return
    Row(
        modifier = Modifier.padding(horizontal = FableDimens.grid2),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid2),
    ) {
        if (showGoal) {
            // Both wrappers get the same weight, so a single visible widget takes the full width
            // left after padding.
            Row(modifier = Modifier.weight(WEIGHT_WIDGET)) {
                // The title layout depends on the neighbouring widget: beside the stats it may
                // wrap over several lines, and alone it uses the long setup title.
                UserReadingGoalWidget(
                    state = state.readingGoalState,
                    onEvent = onReadingGoalEvent,
                    isMultilineTitle = showStats,
                    isLongSetupTitle = !showStats,
                )
            }
        }
        if (showStats) {
            Row(modifier = Modifier.weight(WEIGHT_WIDGET)) {
                // statKey is the profile user's id and is null while the header has no user.
                // highlighted marks the viewer's own profile, and compact is set when the goal
                // widget shares the row.
                ReadingStatsWidget(
                    state = state.readingStatsState,
                    statKey = state.headerState.user?.id,
                    highlighted = state.isCurrentUser,
                    onEvent = onReadingStatsEvent,
                    compact = showGoal,
                )
            }
        }
    }
}

@Composable
internal fun LazyGridItemScope.publicProfileShelfieItem(
    onHeaderEvent: (PublicProfileHeaderEvent) -> Unit,
) = ShelfieBannerItem(onHeaderEvent)(this)

@Composable
fun LazyGridItemScope.publicProfileShelfieFooterItem() = PublicProfileScreenLambdas.`lambda-2`(this)

@Composable
fun LazyGridItemScope.publicProfileEomWrapItem(onHeaderEvent: (PublicProfileHeaderEvent) -> Unit) =
    EomWrapLaunchBanner(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid2)
            .clickable { onHeaderEvent(PublicProfileHeaderEvent.OnEomWrapClick) },
    )

@Composable
fun LazyGridItemScope.publicProfileEomWrapFooterItem() = PublicProfileScreenLambdas.`lambda-3`(this)

@Composable
fun LazyGridItemScope.publicProfileTabsItem(
    state: PublicProfileState,
    onEvent: (PublicProfileEvent) -> Unit,
) {
    PublicProfileTabs(
        selectedTab = state.selectedTab ?: return,
        tabs = state.tabs,
        onTabClick = { onEvent(PublicProfileEvent.OnTabClick(it)) },
    )
}


@Composable
fun LazyGridItemScope.publicProfileLoadingItem() = PublicProfileScreenLambdas.`lambda-4`(this)

@Composable
fun LazyGridItemScope.publicProfileNextPageLoadingItem() = PublicProfileScreenLambdas.`lambda-5`(this)

@Composable
fun LazyGridItemScope.publicProfileReadingListsHeader() = PublicProfileScreenLambdas.`lambda-6`(this)

@Composable
fun LazyGridItemScope.publicProfileWatchListsHeader() = PublicProfileScreenLambdas.`lambda-7`(this)

@Composable
fun LazyGridItemScope.publicProfileCustomListsHeader() = PublicProfileScreenLambdas.`lambda-8`(this)
