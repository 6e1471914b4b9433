/*
 * Holds PreviewBookDetailsCtaPanelPurchased as a composable lambda, callable wherever one fits.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookDetailsCtaPanelPurchasedLambda: @Composable () -> Unit = {
    PreviewBookDetailsCtaPanelPurchased()
}
