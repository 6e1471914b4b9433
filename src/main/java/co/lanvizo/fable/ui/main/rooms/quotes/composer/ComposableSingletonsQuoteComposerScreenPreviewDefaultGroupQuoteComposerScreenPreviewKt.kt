/*
 * Wraps the quote composer screen preview in one shared composable lambda for reuse.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import androidx.compose.runtime.Composable

object ComposableSingletonsQuoteComposerScreenPreviewDefaultGroupQuoteComposerScreenPreviewKt {
    internal val lambda_1: @Composable () -> Unit = {
        QuoteComposerScreenPreview()
    }
}
