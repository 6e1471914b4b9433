/*
 * Stores a no-argument composable lambda; running it inside a composition invokes
 * PreviewMilestoneCardYellow and returns Unit.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneCardYellowDefaultGroupPreviewMilestoneCardYellowKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneCardYellow()
    }
}
