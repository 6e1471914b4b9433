/*
 * Holds one composable lambda, built once with the object, that calls CreateNoteBottomSheetPreview
 * with no arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsCreateNoteBottomSheetPreviewDefaultGroupCreateNoteBottomSheetPreviewKt {
  internal val lambda_1: @Composable (() -> Unit) = { CreateNoteBottomSheetPreview() }
}
