/*
 * Wraps the PreviewBookDetailsCtaPanelPreRelease call in a stored composable lambda value.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookDetailsCtaPanelPreReleaseLambda: @Composable () -> Unit = {
    PreviewBookDetailsCtaPanelPreRelease()
}
