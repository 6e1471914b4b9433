/*
 * Holds a composable lambda that draws the custom-lists preview with the remove dialog showing.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

private val previewRemoveDialogShown: @Composable() (() -> Unit) = {
    PreviewAddBookToListScreenPhoneWithCustomListsRemoveDialogShown()
}
