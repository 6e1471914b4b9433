/*
 * Registers BookAttachmentPreview as a Showkase browser component in the UserPost group, with an
 * empty KDoc and a key built from package, function name and group.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

@Suppress("ktlint:standard:property-naming")
val BookAttachmentPreviewUserPostBookAttachmentPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.item_BookAttachmentPreview_null_UserPost_BookAttachmentPreview_0_null",
    group = "UserPost",
    componentName = "BookAttachmentPreview",
    componentKDoc = "",
    component = @Composable { BookAttachmentPreview() },
    isDefaultStyle = false,
)
