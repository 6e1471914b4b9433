/*
 * Provides a single composable lambda that renders PreviewMainMilestoneContentPastNonMod, built
 * once when the object is initialized.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewMainMilestoneContentPastNonModDefaultGroupPreviewMainMilestoneContentPastNonModKt` {
    /**
     * The cast exposes the returned object as a plain zero-argument composable function.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            940813164,
            false,
            @Composable {
                PreviewMainMilestoneContentPastNonMod()
            }
        ) as @Composable () -> Unit
}
