/*
 * Holds one shared composable lambda that draws nothing when invoked.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$FullScreenLayoutKt` {
    internal var lambda_1: @Composable () -> Unit = {}
}
