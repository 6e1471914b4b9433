/*
 * Exposes PreviewBookDetailsCtaPanelSampleNotAvailable through a top-level composable lambda
 * value.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookDetailsCtaPanelSampleNotAvailableLambda: @Composable () -> Unit = {
    PreviewBookDetailsCtaPanelSampleNotAvailable()
}
