/*
 * Holds one shared composable lambda that draws PreviewBentoBoxSquare, passing it no arguments.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBentoBoxSquareDefaultGroupPreviewBentoBoxSquareKt` {
    internal var lambda_1: @Composable () -> Unit = {
        PreviewBentoBoxSquare()
    }
}
