/*
 * Keeps a @Composable lambda that can only be run from composable code; it calls
 * PreviewMilestoneIndicatorActiveTall.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneIndicatorActiveTallDefaultGroupPreviewMilestoneIndicatorActiveTallKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneIndicatorActiveTall()
    }
}
