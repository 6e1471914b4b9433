/*
 * Holds one shared composable lambda that renders PreviewMainMilestoneContentFutureNonMod, created
 * when the object initializes and reused by every caller.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewMainMilestoneContentFutureNonModDefaultGroupPreviewMainMilestoneContentFutureNonModKt` {
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            1959333484,
            false,
            @Composable {
                // Nothing is captured, so each invocation renders the same preview.
                PreviewMainMilestoneContentFutureNonMod()
            }
        ) as @Composable () -> Unit
}
