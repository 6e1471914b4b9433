/*
 * Registers the HomeFeedWithCreateOnFableModalPreview composable with the Showkase browser in the
 * HomeFeed group, wrapping it in a lambda so it is composed only when the browser displays the
 * entry.
 */
package co.lanvizo.feeds.home

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedWithCreateOnFableModalPreviewHomeFeedHomeFeedWithCreateOnFableModalPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home_HomeFeedWithCreateOnFableModalPreview_null_HomeFeed_HomeFeedWithCreateOnFableModalPreview_0_null",
        group = "HomeFeed",
        componentName = "HomeFeedWithCreateOnFableModalPreview",
        componentKDoc = "",
        component = { HomeFeedWithCreateOnFableModalPreview() },
        isDefaultStyle = false,
    )
