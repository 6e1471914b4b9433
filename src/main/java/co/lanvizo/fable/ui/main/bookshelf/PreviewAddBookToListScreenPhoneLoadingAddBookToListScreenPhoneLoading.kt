/*
 * Holds a composable lambda that draws the phone loading preview.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

private val previewPhoneLoading: @Composable() (() -> Unit) = {
    PreviewAddBookToListScreenPhoneLoading()
}
