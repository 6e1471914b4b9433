/*
 * Holds a composable lambda that draws EditorialPostBookPreview for the BookAttachment Showkase
 * entry.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.runtime.Composable

object ComposableSingletonsEditorialPostBookPreviewEditorialPostBookAttachmentKt {
  internal var lambda_1: @Composable () -> Unit = {
    EditorialPostBookPreview()
  }
}
