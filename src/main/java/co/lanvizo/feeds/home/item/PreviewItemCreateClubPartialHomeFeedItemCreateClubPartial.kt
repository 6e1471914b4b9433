/*
 * Exposes PreviewItemCreateClubPartial to the Showkase browser as "ItemCreateClub - Partial" in
 * the "HomeFeed" group, alongside the Full variant. The key drops that name's spaces.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewItemCreateClubPartialHomeFeedItemCreateClubPartial: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_PreviewItemCreateClubPartial_null_HomeFeed_ItemCreateClub-Partial_0_null",
        group = "HomeFeed",
        componentName = "ItemCreateClub - Partial",
        componentKDoc = "",
        component = {
            PreviewItemCreateClubPartial()
        },
        isDefaultStyle = false
    )
