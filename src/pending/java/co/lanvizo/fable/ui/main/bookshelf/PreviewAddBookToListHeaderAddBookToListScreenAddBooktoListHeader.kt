package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

/**
 * Built once at top level; shows PreviewAddBookToListHeader.
 */
private val previewHeader: @Composable() (() -> Unit) = {
    PreviewAddBookToListHeader()
}
