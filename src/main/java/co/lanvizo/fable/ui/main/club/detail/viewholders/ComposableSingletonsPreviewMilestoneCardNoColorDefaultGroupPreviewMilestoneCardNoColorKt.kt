/*
 * Wraps the call to PreviewMilestoneCardNoColor in one stored composable lambda that takes no
 * arguments.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneCardNoColorDefaultGroupPreviewMilestoneCardNoColorKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneCardNoColor()
    }
}
