/*
 * Stores a composable lambda that calls EditorialPostDetailPreview, rendered by the PostDetail
 * Showkase entry.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.runtime.Composable

object ComposableSingletonsEditorialPostDetailPreviewEditorialPostPostDetailKt {
  internal var lambda_1: @Composable () -> Unit = {
    EditorialPostDetailPreview()
  }
}
