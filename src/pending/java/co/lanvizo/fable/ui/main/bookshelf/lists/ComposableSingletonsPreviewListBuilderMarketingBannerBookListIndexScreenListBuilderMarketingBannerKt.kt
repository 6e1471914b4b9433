/*
 * Holds one argument-free composable lambda, created once in this object, that only calls
 * PreviewListBuilderMarketingBanner.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewListBuilderMarketingBannerBookListIndexScreenListBuilderMarketingBannerKt` {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            PreviewListBuilderMarketingBanner()
        }
}
