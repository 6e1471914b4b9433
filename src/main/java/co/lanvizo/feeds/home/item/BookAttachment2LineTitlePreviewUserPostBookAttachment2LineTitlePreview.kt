/*
 * Registers the BookAttachment2LineTitlePreview composable as an entry in the Showkase component
 * browser, filed under the UserPost group.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

@Suppress("ktlint:standard:property-naming")
val BookAttachment2LineTitlePreviewUserPostBookAttachment2LineTitlePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_BookAttachment2LineTitlePreview_null_UserPost_BookAttachment2LineTitlePreview_0_null",
        group = "UserPost",
        componentName = "BookAttachment2LineTitlePreview",
        componentKDoc = "",
        component = @Composable { BookAttachment2LineTitlePreview() },
        isDefaultStyle = false,
    )
