/*
 * Holds the loading-state preview composable as one lambda, created once and reused.
 */
package co.lanvizo.feeds.home.item.detail

import androidx.compose.runtime.Composable

internal object HomeFeedItemDetailScreenIsLoadingPreviewLambda {
    val lambda = @Composable {
        HomeFeedItemDetailScreenIsLoadingPreview()
    }
}
