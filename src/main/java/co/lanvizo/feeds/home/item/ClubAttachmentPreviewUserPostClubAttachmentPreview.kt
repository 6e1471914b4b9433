/*
 * Registers the ClubAttachmentPreview composable in the Showkase component browser under the
 * "UserPost" group.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey joins package, function, group and name, so renaming the preview or its group
 * changes the key.
 */
public val ClubAttachmentPreviewUserPostClubAttachmentPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_ClubAttachmentPreview_null_UserPost_ClubAttachmentPreview_0_null",
        group = "UserPost",
        componentName = "ClubAttachmentPreview",
        componentKDoc = "",
        component = @Composable { ClubAttachmentPreview() },
        isDefaultStyle = false,
    )
