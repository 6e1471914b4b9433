/*
 * Exposes PreviewItemSwapClubBookPartial to the Showkase browser as "ItemSwapClubBook - Partial"
 * in the "HomeFeed" group, next to the Full variant. Its component lambda only calls that preview.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewItemSwapClubBookPartialHomeFeedItemSwapClubBookPartial: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_PreviewItemSwapClubBookPartial_null_HomeFeed_ItemSwapClubBook-Partial_0_null",
        group = "HomeFeed",
        componentName = "ItemSwapClubBook - Partial",
        componentKDoc = "",
        component = {
            PreviewItemSwapClubBookPartial()
        },
        isDefaultStyle = false
    )
