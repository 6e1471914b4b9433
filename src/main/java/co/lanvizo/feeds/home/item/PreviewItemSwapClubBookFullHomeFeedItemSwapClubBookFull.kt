/*
 * Exposes PreviewItemSwapClubBookFull to the Showkase browser as "ItemSwapClubBook - Full" in the
 * "HomeFeed" group. Its component lambda only calls that preview, with default styling off.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewItemSwapClubBookFullHomeFeedItemSwapClubBookFull: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_PreviewItemSwapClubBookFull_null_HomeFeed_ItemSwapClubBook-Full_0_null",
        group = "HomeFeed",
        componentName = "ItemSwapClubBook - Full",
        componentKDoc = "",
        component = {
            PreviewItemSwapClubBookFull()
        },
        isDefaultStyle = false
    )
