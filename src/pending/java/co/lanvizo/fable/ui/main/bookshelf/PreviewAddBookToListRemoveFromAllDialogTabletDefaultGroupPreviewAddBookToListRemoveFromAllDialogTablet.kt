package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

/**
 * Built once at top level; shows the tablet remove-from-all dialog preview.
 */
private val previewRemoveFromAllDialogTablet: @Composable() (() -> Unit) = {
    PreviewAddBookToListRemoveFromAllDialogTablet()
}
