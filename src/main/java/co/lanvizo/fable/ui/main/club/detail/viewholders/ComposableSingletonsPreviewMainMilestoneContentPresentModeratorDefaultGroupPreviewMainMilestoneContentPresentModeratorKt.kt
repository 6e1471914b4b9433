/*
 * Keeps one stored composable lambda that, when run inside a composition, calls
 * PreviewMainMilestoneContentPresentModerator with no arguments.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMainMilestoneContentPresentModeratorDefaultGroupPreviewMainMilestoneContentPresentModeratorKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMainMilestoneContentPresentModerator()
    }
}
