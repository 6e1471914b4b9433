/*
 * Stores PreviewBookGrid5x4 as a composable lambda, adding no state or arguments.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookGrid5x4Lambda: @Composable () -> Unit = {
    PreviewBookGrid5x4()
}
