/*
 * Registers the all-caught-up home feed preview with the Showkase browser in the HomeFeed group,
 * wrapping the composable in a lambda so it runs only when the browser renders it.
 */
package co.lanvizo.feeds.home

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedWithAllCaughtUpPreviewHomeFeedHomeFeedWithAllCaughtUpPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home_HomeFeedWithAllCaughtUpPreview_null_HomeFeed_HomeFeedWithAllCaughtUpPreview_0_null",
        group = "HomeFeed",
        componentName = "HomeFeedWithAllCaughtUpPreview",
        componentKDoc = "",
        component = { HomeFeedWithAllCaughtUpPreview() },
        isDefaultStyle = false,
    )
