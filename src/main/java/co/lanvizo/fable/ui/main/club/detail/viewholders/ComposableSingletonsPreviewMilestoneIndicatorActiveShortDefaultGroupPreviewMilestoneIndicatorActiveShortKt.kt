/*
 * Holds one composable lambda, shared through the object, whose single step calls
 * PreviewMilestoneIndicatorActiveShort without arguments.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneIndicatorActiveShortDefaultGroupPreviewMilestoneIndicatorActiveShortKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneIndicatorActiveShort()
    }
}
