/*
 * Holds one composable lambda, built once, that calls FontSliderNight.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsFontSliderNightReaderFontSliderNightKt {
  internal val lambda_1: @Composable (() -> Unit) = { FontSliderNight() }
}
