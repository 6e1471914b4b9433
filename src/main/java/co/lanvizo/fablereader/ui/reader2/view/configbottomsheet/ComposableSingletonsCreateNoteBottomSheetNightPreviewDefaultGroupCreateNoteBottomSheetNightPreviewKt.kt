/*
 * Holds one composable lambda, built once with the object, that calls
 * CreateNoteBottomSheetNightPreview with no arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsCreateNoteBottomSheetNightPreviewDefaultGroupCreateNoteBottomSheetNightPreviewKt {
  internal val lambda_1: @Composable (() -> Unit) = { CreateNoteBottomSheetNightPreview() }
}
