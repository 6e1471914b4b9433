/*
 * Holds one composable lambda, created once, that renders MediaTypePickerDialogPreview with no
 * arguments.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.runtime.Composable

object `ComposableSingletons$MediaTypePickerDialogPreviewDefaultGroupMediaTypePickerDialogPreviewKt` {
  internal val lambda_1: @Composable () -> Unit = {
    MediaTypePickerDialogPreview()
  }
}
