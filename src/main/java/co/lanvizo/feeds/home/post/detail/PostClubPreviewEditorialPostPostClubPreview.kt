/*
 * Registers PostClubPreview with the Showkase browser under the EditorialPost group; its component
 * lambda calls the preview directly, so the browser shows the same placeholder data.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PostClubPreviewEditorialPostPostClubPreview = 
    ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.post.detail_PostClubPreview_null_EditorialPost_PostClubPreview_0_null",
    group = "EditorialPost", 
    componentName = "PostClubPreview", 
    componentKDoc = "",
    component = @Composable { PostClubPreview() }, 
    isDefaultStyle = false,
)
