/*
 * Stores one reusable composable lambda that draws PreviewMainMilestoneContentPastModerator, so
 * repeated uses share a single instance.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewMainMilestoneContentPastModeratorDefaultGroupPreviewMainMilestoneContentPastModeratorKt` {
    /**
     * Passing false marks the lambda as not tracked by composableLambdaInstance.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -1895800532,
            false,
            @Composable {
                PreviewMainMilestoneContentPastModerator()
            }
        ) as @Composable () -> Unit
}
