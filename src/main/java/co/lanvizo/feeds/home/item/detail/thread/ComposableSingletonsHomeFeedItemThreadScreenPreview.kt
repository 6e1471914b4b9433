/*
 * Wraps the thread screen preview in one stored composable lambda.
 */
package co.lanvizo.feeds.home.item.detail.thread

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHomeFeedItemThreadScreenPreview {
    internal val lambda_1: @Composable () -> Unit = {
        HomeFeedItemThreadScreenPreview()
    }
}
