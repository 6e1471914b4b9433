/*
 * Holds a composable lambda that draws the phone preview with custom lists.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

private val previewPhoneWithCustomLists: @Composable() (() -> Unit) = {
    PreviewAddBookToListScreenPhoneWithCustomLists()
}
