/*
 * Holds one reusable composable lambda that draws PreviewBentoBoxTall with no arguments.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBentoBoxTallDefaultGroupPreviewBentoBoxTallKt` {
    internal var lambda_1: @Composable () -> Unit = {
        PreviewBentoBoxTall()
    }
}
