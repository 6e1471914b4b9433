/*
 * Holds one composable lambda, built once with the object, that calls
 * NightModeIsNightModeTruePreview with no arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsNightModeIsNightModeTruePreviewDefaultGroupNightModeIsNightModeTruePreviewKt {
  internal val lambda_1: @Composable (() -> Unit) = { NightModeIsNightModeTruePreview() }
}
