/*
 * Draws a horizontal strip of public-profile tabs on a white background, with one TabItemView for
 * each entry in tabs and the entry equal to selectedTab highlighted. A click arrives as a
 * FableTabItem and is cast back to PublicProfileTabItem before it reaches onTabClick. The strip
 * keeps no selection state, so the caller must pass the new selectedTab back in. The preview shows
 * the default profile tabs with LISTS selected.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.FableTabItem
import co.lanvizo.ui.views.TabItemView

@Composable
fun PublicProfileTabs(
    selectedTab: PublicProfileTabItem,
    tabs: List<PublicProfileTabItem>,
    onTabClick: (PublicProfileTabItem) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(FableColors.white)
            .padding(vertical = FableDimens.grid1)
            .padding(start = FableDimens.grid3),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs are drawn in list order; if selectedTab is not in tabs, no tab is highlighted.
        tabs.forEach { tab ->
            TabItemView(
                item = tab,
                selected = selectedTab == tab,
                modifier = Modifier.defaultMinSize(minHeight = FableDimens.grid4),
                onTabClick = { t: FableTabItem -> onTabClick(t as PublicProfileTabItem) }
            )
        }
    }
}

@Preview
@Composable
fun PublicProfileTabsPreview() {
    return PublicProfileTabs(
        selectedTab = PublicProfileTabItem.LISTS,
        tabs = PublicProfileTabItem.defaultTabsForProfile(),
        onTabClick = {},
    )
}
