/*
 * Registers ItemAnnouncementPreview as a Showkase browser component in the "HomeFeed" group, so
 * the component browser can list the sample announcement card and render it under that name.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ItemAnnouncementPreviewHomeFeedItemAnnouncementPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_ItemAnnouncementPreview_null_HomeFeed_ItemAnnouncementPreview_0_null",
        group = "HomeFeed",
        componentName = "ItemAnnouncementPreview",
        componentKDoc = "",
        component = { ItemAnnouncementPreview() },
        isDefaultStyle = false,
    )
