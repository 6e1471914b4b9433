/*
 * Registers the HomeFeedItemDetailScreenPreview composable in the Showkase component browser,
 * listed under the HomeFeed group.
 */
package co.lanvizo.feeds.home.item.detail

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedItemDetailScreenPreviewHomeFeedHomeFeedItemDetailScreenPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item.detail_HomeFeedItemDetailScreenPreview_null_HomeFeed_HomeFeedItemDetailScreenPreview_0_null",
        group = "HomeFeed",
        componentName = "HomeFeedItemDetailScreenPreview",
        componentKDoc = "",
        component = @Composable {
            // The preview is called with no arguments, so it has to build its own sample state.
            HomeFeedItemDetailScreenPreview()
        },
        isDefaultStyle = false
    )
