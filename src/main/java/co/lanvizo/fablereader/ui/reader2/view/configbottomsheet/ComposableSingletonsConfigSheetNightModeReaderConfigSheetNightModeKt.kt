/*
 * Holds a single composable lambda, created once with the object, that calls ConfigSheetNightMode.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsConfigSheetNightModeReaderConfigSheetNightModeKt {
  internal val lambda_1: @Composable (() -> Unit) = { ConfigSheetNightMode() }
}
