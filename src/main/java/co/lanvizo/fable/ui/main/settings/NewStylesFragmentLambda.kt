/*
 * Stores a composable lambda value that, when invoked, only renders NewFontStyles.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.compose.runtime.Composable

val NewStylesFragmentLambda: @Composable () -> Unit = {
    NewFontStyles()
}
