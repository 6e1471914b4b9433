/*
 * Provides the building blocks of the muted and blocked settings screen: a title row with a back
 * button, a tab row driven by a PagerState, the page body, and loading and heading pieces. The
 * tabs and the indicator both read targetPage, so they move to the destination page as soon as a
 * scroll starts rather than when it settles. Tab clicks animate the pager through the caller's
 * coroutine scope.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces ManageMutedAndBlockedScreen and the two lists call. Page 0 is the users, page 1 the books.

@Composable
internal fun topAppBarTitle(onEvent: (ManageMutedAndBlockedEvent) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The back arrow sends OnUp, and its icon comes from a shared composable defined with the
        // screen.
        IconButton(
            onClick = { onEvent(ManageMutedAndBlockedEvent.OnUp) },
            content = `ComposableSingletons$ManageMutedAndBlockedScreenKt`.backIcon
        )
        Text(text = stringResource(R.string.settings_manage_muted_and_blocked), style = FableTextStyles.SubHead.s)
    }
}

@Composable
internal fun tabRowIndicator(pagerState: PagerState) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Each tab gets an equal share of the width. With two pages on a 360 dp row, each tab is
        // 180 dp wide, and target page 1 places the indicator at x = 180 dp.
        val tabWidth = maxWidth / pagerState.pageCount
        // The indicator is anchored at the bottom start and then shifted right by whole tab
        // widths.
        TabRowDefaults.SecondaryIndicator(
            Modifier
                .wrapContentSize(Alignment.BottomStart)
                .offset(x = tabWidth * pagerState.targetPage)
                .width(tabWidth)
        )
    }
}

@Composable
internal fun tabRowTabs(pagerState: PagerState, coroutineScope: CoroutineScope) {
    Tab(
        selected = pagerState.targetPage == 0,
        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(0) } },
        content = `ComposableSingletons$ManageMutedAndBlockedScreenKt`.usersTabLabel
    )
    Tab(
        selected = pagerState.targetPage == 1,
        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(1) } },
        content = `ComposableSingletons$ManageMutedAndBlockedScreenKt`.booksTabLabel
    )
}

@Composable
internal fun pagerPage(page: Int, state: ManageMutedAndBlockedState, onEvent: (ManageMutedAndBlockedEvent) -> Unit) {
    // Every index other than 0 falls through to the book list.
    if (page == 0) UserBlocksList(state, onEvent) else BookBlocksList(state, onEvent)
}

@Composable
internal fun EmptyToolbar() {
    Spacer(Modifier.height(FableDimens.grid1))
}

@Composable
internal fun LoadingScreen() {
    LoadingView(modifier = Modifier.fillMaxWidth(), size = FableDimens.grid6)
}

@Composable
internal fun ListHeading(text: String) {
    Text(text = text, modifier = Modifier.padding(FableDimens.grid1), style = FableTextStyles.SubHead.s)
}

@Composable
internal fun ListProgressIndicator() {
    // Draws the same full-width grid6 spinner as LoadingScreen.
    LoadingView(modifier = Modifier.fillMaxWidth(), size = FableDimens.grid6)
}
