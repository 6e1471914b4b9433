/*
 * Exposes PreviewItemCreateClubFull to the Showkase browser as "ItemCreateClub - Full" in the
 * "HomeFeed" group. The key drops that name's spaces.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewItemCreateClubFullHomeFeedItemCreateClubFull: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_PreviewItemCreateClubFull_null_HomeFeed_ItemCreateClub-Full_0_null",
        group = "HomeFeed",
        componentName = "ItemCreateClub - Full",
        componentKDoc = "",
        component = {
            PreviewItemCreateClubFull()
        },
        isDefaultStyle = false
    )
