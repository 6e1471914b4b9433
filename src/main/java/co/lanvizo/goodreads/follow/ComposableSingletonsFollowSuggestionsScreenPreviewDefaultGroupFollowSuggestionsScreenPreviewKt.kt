/*
 * Stores the screen preview composable as one shared lambda, exposed as a static field.
 */
package co.lanvizo.goodreads.follow

import androidx.compose.runtime.Composable

object ComposableSingletonsFollowSuggestionsScreenPreviewDefaultGroupFollowSuggestionsScreenPreviewKt {
  @JvmField
  val lambda_1: @Composable () -> Unit = {
    FollowSuggestionsScreenPreview()
  }
}
