/*
 * Holds one composable lambda, created once, that renders WebViewScreenHeaderPreview.
 */
package co.lanvizo.fable.ui.main.webview

import androidx.compose.runtime.Composable

object `ComposableSingletons$WebViewScreenHeaderPreviewWebViewWebViewScreenHeaderPreviewKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        WebViewScreenHeaderPreview()
    }
}
