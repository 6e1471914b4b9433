/*
 * Wraps the NewFontStylesPreview composable in a stored lambda value that renders it when invoked.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.compose.runtime.Composable

val NewFontStylesPreviewLambda: @Composable () -> Unit = {
    NewFontStylesPreview()
}
