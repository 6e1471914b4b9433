/*
 * Registers ItemEditorialPostPreview with the Showkase browser in the EditorialPost group as
 * "Editorial post item", matching the group and name of its own @Preview annotation.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val ItemEditorialPostPreviewEditorialPostEditorialpostitem: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.item_ItemEditorialPostPreview_null_EditorialPost_Editorialpostitem_0_null",
    group = "EditorialPost",
    componentName = "Editorial post item",
    componentKDoc = "",
    component = @Composable { ItemEditorialPostPreview() },
    isDefaultStyle = false,
)
