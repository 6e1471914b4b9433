/*
 * Registers CreatePostImageAttachmentPreview as an entry in the Showkase component browser under
 * the UserPost group, with an empty description and the default-style flag off.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda only calls the preview, so this entry shows whatever the preview renders.
 */
val CreatePostImageAttachmentPreviewUserPostCreatePostImageAttachmentPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.feeds.home.post.create_CreatePostImageAttachmentPreview_null_UserPost_CreatePostImageAttachmentPreview_0_null",
    group = "UserPost",
    componentName = "CreatePostImageAttachmentPreview",
    componentKDoc = "",
    component = @Composable { CreatePostImageAttachmentPreview() },
    isDefaultStyle = false,
  )
