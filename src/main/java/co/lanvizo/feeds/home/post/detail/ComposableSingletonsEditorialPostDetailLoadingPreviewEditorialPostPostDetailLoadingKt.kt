/*
 * Stores a composable lambda that calls EditorialPostDetailLoadingPreview; the PostDetailLoading
 * Showkase entry renders it.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.runtime.Composable

object ComposableSingletonsEditorialPostDetailLoadingPreviewEditorialPostPostDetailLoadingKt {
  internal var lambda_1: @Composable () -> Unit = {
    EditorialPostDetailLoadingPreview()
  }
}
