/*
 * Holds one composable lambda, built once with the object, that calls DayModeIsNightModeFalse.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsDayModeIsNightModeFalseReaderDayModeIsNightModeFalseKt {
  internal val lambda_1: @Composable (() -> Unit) = { DayModeIsNightModeFalse() }
}
