/*
 * Exposes PreviewMilestoneIndicatorInactive as a stored internal composable lambda that calls it
 * with no arguments.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneIndicatorInactiveDefaultGroupPreviewMilestoneIndicatorInactiveKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneIndicatorInactive()
    }
}
