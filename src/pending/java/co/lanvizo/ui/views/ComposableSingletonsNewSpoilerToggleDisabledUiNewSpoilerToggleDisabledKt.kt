/*
 * Holds one shared composable lambda that draws NewSpoilerToggleDisabled without passing any
 * arguments.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$NewSpoilerToggleDisabledUiNewSpoilerToggleDisabledKt` {
    internal var lambda_1: @Composable () -> Unit = {
        NewSpoilerToggleDisabled()
    }
}
