/*
 * Keeps a composable lambda that delegates straight to PreviewBookDetailsCtaPanelSampleOwned.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookDetailsCtaPanelSampleOwnedLambda: @Composable () -> Unit = {
    PreviewBookDetailsCtaPanelSampleOwned()
}
