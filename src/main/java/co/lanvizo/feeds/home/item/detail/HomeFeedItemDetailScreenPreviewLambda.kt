/*
 * Wraps the detail screen preview composable in one stored lambda.
 */
package co.lanvizo.feeds.home.item.detail

import androidx.compose.runtime.Composable

internal object HomeFeedItemDetailScreenPreviewLambda {
    val lambda = @Composable {
        HomeFeedItemDetailScreenPreview()
    }
}
