/*
 * Holds one composable lambda, created once with the object, whose only step calls
 * PreviewMilestoneCardRed.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneCardRedDefaultGroupPreviewMilestoneCardRedKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneCardRed()
    }
}
