/*
 * Exposes ItemUserPostPreview to the Showkase browser as "User post item" in the "UserPost" group.
 * Its component lambda just calls the preview with default styling off.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ItemUserPostPreviewUserPostUserpostitem: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_ItemUserPostPreview_null_UserPost_Userpostitem_0_null",
        group = "UserPost",
        componentName = "User post item",
        componentKDoc = "",
        component = {
            ItemUserPostPreview()
        },
        isDefaultStyle = false
    )
