/*
 * Holds a single composable lambda, created once with the object, that calls ConfigSheetDayMode.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsConfigSheetDayModeReaderConfigSheetDayModeKt {
  internal val lambda_1: @Composable (() -> Unit) = { ConfigSheetDayMode() }
}
