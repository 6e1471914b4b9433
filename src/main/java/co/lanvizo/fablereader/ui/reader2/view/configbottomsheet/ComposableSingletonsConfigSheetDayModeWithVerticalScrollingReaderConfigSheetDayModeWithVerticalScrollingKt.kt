/*
 * Holds one composable lambda that calls ConfigSheetDayModeWithVerticalScrolling with no
 * arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsConfigSheetDayModeWithVerticalScrollingReaderConfigSheetDayModeWithVerticalScrollingKt {
  /**
   * Built once when the object loads, so every reference shares this instance.
   */
  internal val lambda_1: @Composable (() -> Unit) = { ConfigSheetDayModeWithVerticalScrolling() }
}
