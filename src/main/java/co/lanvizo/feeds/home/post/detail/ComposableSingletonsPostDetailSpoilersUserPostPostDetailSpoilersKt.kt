/*
 * Stores a composable lambda that draws PostDetailSpoilers and passes no arguments.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.runtime.Composable

object ComposableSingletonsPostDetailSpoilersUserPostPostDetailSpoilersKt {
  internal var lambda_1: @Composable () -> Unit = {
    PostDetailSpoilers()
  }
}
