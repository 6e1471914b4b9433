/*
 * Exposes PreviewBookGrid5x5NotFull as a value of type @Composable () -> Unit.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookGrid5x5NotFullLambda: @Composable () -> Unit = {
    PreviewBookGrid5x5NotFull()
}
