/*
 * Holds a single composable lambda, created once, that calls DayModeIsNightModeTrue.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsDayModeIsNightModeTrueReaderDayModeIsNightModeTrueKt {
  internal val lambda_1: @Composable (() -> Unit) = { DayModeIsNightModeTrue() }
}
