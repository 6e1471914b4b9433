/*
 * Registers HomeFeedItemDebugDisplayPreview in the Showkase browser, reusing the "Item Row Debug
 * Panel" name from its @Preview annotation.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Opening this entry renders the sample ranking data built in HomeFeedItemDebugDisplayPreview.
 */
public val HomeFeedItemDebugDisplayPreviewHomeFeedItemRowDebugPanel: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_HomeFeedItemDebugDisplayPreview_null_HomeFeed_ItemRowDebugPanel_0_null",
        group = "HomeFeed",
        componentName = "Item Row Debug Panel",
        componentKDoc = "",
        component = @Composable { HomeFeedItemDebugDisplayPreview() },
        isDefaultStyle = false,
    )
