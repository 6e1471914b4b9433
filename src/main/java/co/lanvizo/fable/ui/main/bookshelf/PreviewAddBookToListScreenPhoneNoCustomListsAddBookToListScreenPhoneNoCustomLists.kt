/*
 * Holds a composable lambda that draws the phone preview without custom lists.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

private val previewPhoneNoCustomLists: @Composable() (() -> Unit) = {
    PreviewAddBookToListScreenPhoneNoCustomLists()
}
