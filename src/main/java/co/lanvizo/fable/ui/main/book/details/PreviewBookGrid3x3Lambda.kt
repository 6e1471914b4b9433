/*
 * Wraps PreviewBookGrid3x3 in a top-level lambda typed @Composable () -> Unit.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookGrid3x3Lambda: @Composable () -> Unit = {
    PreviewBookGrid3x3()
}
