/*
 * Holds a composable lambda in an object; each time a composition runs it, it calls
 * PreviewMilestoneIndicatorGoneHide.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMilestoneIndicatorGoneHideDefaultGroupPreviewMilestoneIndicatorGoneHideKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMilestoneIndicatorGoneHide()
    }
}
