/*
 * Holds a composable lambda that draws the tablet add-book-to-list screen preview.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

private val previewTablet: @Composable() (() -> Unit) = {
    PreviewAddBookToListScreenTablet()
}
