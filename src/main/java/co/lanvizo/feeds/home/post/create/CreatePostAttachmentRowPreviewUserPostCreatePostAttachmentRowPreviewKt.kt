/*
 * Holds a composable lambda with no parameters that only calls CreatePostAttachmentRowPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostAttachmentRowPreviewUserPostCreatePostAttachmentRowPreviewKt: @Composable () -> Unit =
    { CreatePostAttachmentRowPreview() }
