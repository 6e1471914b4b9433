/*
 * Holds a composable lambda with no parameters that only calls CreatePostImageAttachmentPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostImageAttachmentPreviewUserPostCreatePostImageAttachmentPreviewKt: @Composable () -> Unit =
    { CreatePostImageAttachmentPreview() }
