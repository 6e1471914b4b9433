/*
 * Keeps one shared composable lambda that renders PreviewMainMilestoneContentPresentModerator,
 * created once and reused wherever this field is read.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewMainMilestoneContentPresentModeratorDefaultGroupPreviewMainMilestoneContentPresentModeratorKt` {
    /**
     * It is declared as a var, so code in the same module may reassign it to a different
     * composable.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            1138702509,
            false,
            @Composable {
                PreviewMainMilestoneContentPresentModerator()
            }
        ) as @Composable () -> Unit
}
