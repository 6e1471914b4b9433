package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

/**
 * Built once at top level; shows the phone remove-from-all dialog preview.
 */
private val previewRemoveFromAllDialogPhone: @Composable() (() -> Unit) = {
    PreviewAddBookToListRemoveFromAllDialogPhone()
}
