/*
 * Renders a left-aligned row of tab views from the tab state, highlighting the selected tab and
 * reporting clicks through onTabClick, with a preview showing two tabs.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.views.TabItemView

@Composable
fun ClubDetailTabs(
    state: ClubDetailTabState,
    modifier: Modifier = Modifier,
    onTabClick: (ClubTabItem) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs appear in list order.
        for (tab in state.visibleTabs) {
            TabItemView(
                item = tab,
                selected = state.selectedTab == tab,
                onTabClick = { tab -> onTabClick(tab as ClubTabItem) }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ClubDetailTabsPreview() {
    ClubDetailTabs(
        state = ClubDetailTabState(
            visibleTabs = listOf(ClubTabItem.DISCUSSIONS, ClubTabItem.SCHEDULE),
            selectedTab = ClubTabItem.DISCUSSIONS,
        ),
        onTabClick = {},
    )
}
