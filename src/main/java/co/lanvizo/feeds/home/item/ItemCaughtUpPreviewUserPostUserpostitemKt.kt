/*
 * Registers the caught-up preview composable with the Showkase component browser, listing it in
 * the UserPost group under the name "User post item".
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val ItemCaughtUpPreviewUserPostUserpostitem: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.item_ItemCaughtUpPreview_null_UserPost_Userpostitem_0_null",
    group = "UserPost",
    componentName = "User post item",
    componentKDoc = "",
    component = @Composable { ItemCaughtUpPreview() },
    isDefaultStyle = false,
)
