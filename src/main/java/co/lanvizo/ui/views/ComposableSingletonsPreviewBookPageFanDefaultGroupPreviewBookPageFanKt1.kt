/*
 * Holds one shared composable lambda that draws PreviewBookPageFan, taking no parameters.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBookPageFanDefaultGroupPreviewBookPageFanKt` {
    internal var lambda_1: @Composable () -> Unit = {
        PreviewBookPageFan()
    }
}
