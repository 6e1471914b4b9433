/*
 * Builds the settings screen for muted and blocked entries as a tab row above a two-page
 * horizontal pager, all inside a scaffold with a top bar. The tab row and pager share one
 * PagerState, so the highlighted tab follows the pager. Page content and the title both receive
 * the caller's onEvent callback.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableDimens

@Composable
fun ManageMutedAndBlockedScreen(
    state: ManageMutedAndBlockedState,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberMutedBlockedPagerState(),
    onEvent: (ManageMutedAndBlockedEvent) -> Unit,
) {
    // This scope lasts as long as the composable stays in composition, and it goes to the tabs
    // along with the pager state.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(title = { topAppBarTitle(onEvent) })
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Using targetPage rather than currentPage makes the tab highlight switch to the page
            // a swipe is heading to before the scroll settles.
            TabRow(
                selectedTabIndex = pagerState.targetPage,
                indicator = { tabRowIndicator(pagerState) },
                tabs = { tabRowTabs(pagerState, coroutineScope) }
            )
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.padding(horizontal = FableDimens.grid1)
            ) {
                // The page index is 0 or 1, given the page count of two.
                pagerPage(it, state, onEvent)
            }
        }
    }
}

/**
 * Renders the screen with a default state and a no-op event handler.
 */
@Preview
@Composable
fun ManageMutedAndBlockedScreenPreview() {
    ManageMutedAndBlockedScreen(
        state = ManageMutedAndBlockedState(),
        pagerState = rememberMutedBlockedPagerState(),
        onEvent = {}
    )
}

// Two pages: muted and blocked.
@Composable
fun rememberMutedBlockedPagerState(): PagerState = rememberPagerState(pageCount = { 2 })
