/*
 * Holds one composable lambda, built once with the object, that calls FontButtonNotSelectedNight.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsFontButtonNotSelectedNightDefaultGroupFontButtonNotSelectedNightKt {
  internal val lambda_1: @Composable (() -> Unit) = { FontButtonNotSelectedNight() }
}
