/*
 * Keeps one composable lambda in an object, so PreviewMainMilestoneContentPresentNonMod is reached
 * through a single shared value.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewMainMilestoneContentPresentNonModDefaultGroupPreviewMainMilestoneContentPresentNonModKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PreviewMainMilestoneContentPresentNonMod()
    }
}
