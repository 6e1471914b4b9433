/*
 * Holds a composable lambda that draws the floating remove-from-library button preview.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable

private val previewFloatingRemoveButton: @Composable() (() -> Unit) = {
    PreviewFloatingRemoveFromLibraryButton()
}
