package co.lanvizo.fable.ui.main.rooms.quotes

import androidx.compose.runtime.Composable

/**
 * One stored lambda, so every caller gets the same instance.
 */
object `ComposableSingletons$ShareQuoteBottomSheetPreviewDefaultGroupShareQuoteBottomSheetPreviewKt` {
    // Shared composable lambda that renders the share-quote bottom sheet preview
    internal val lambda_1: @Composable () -> Unit = {
        ShareQuoteBottomSheetPreview()
    }
}
