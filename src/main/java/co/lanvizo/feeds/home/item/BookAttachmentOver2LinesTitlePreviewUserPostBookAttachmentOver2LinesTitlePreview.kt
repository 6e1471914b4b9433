/*
 * Registers the BookAttachmentOver2LinesTitlePreview composable as an entry in the Showkase
 * component browser, filed under the UserPost group.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

@Suppress("ktlint:standard:property-naming")
val BookAttachmentOver2LinesTitlePreviewUserPostBookAttachmentOver2LinesTitlePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_BookAttachmentOver2LinesTitlePreview_null_UserPost_BookAttachmentOver2LinesTitlePreview_0_null",
        group = "UserPost",
        componentName = "BookAttachmentOver2LinesTitlePreview",
        componentKDoc = "",
        component = @Composable { BookAttachmentOver2LinesTitlePreview() },
        isDefaultStyle = false,
    )
