/*
 * Holds one shared composable lambda that draws NewSpoilerToggleEnabled with no arguments.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$NewSpoilerToggleEnabledUiNewSpoilerToggleEnabledKt` {
    internal var lambda_1: @Composable () -> Unit = {
        NewSpoilerToggleEnabled()
    }
}
