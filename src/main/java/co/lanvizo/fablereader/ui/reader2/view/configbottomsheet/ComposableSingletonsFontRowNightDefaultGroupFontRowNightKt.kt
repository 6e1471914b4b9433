/*
 * Holds one composable lambda, built once, that calls FontRowNight.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsFontRowNightDefaultGroupFontRowNightKt {
  internal val lambda_1: @Composable (() -> Unit) = { FontRowNight() }
}
