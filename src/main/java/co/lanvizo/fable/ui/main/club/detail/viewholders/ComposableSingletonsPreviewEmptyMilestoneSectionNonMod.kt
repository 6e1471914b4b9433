/*
 * Holds a single composable lambda that renders PreviewEmptyMilestoneSectionNonMod, shared by
 * every caller instead of a fresh lambda each time.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewEmptyMilestoneSectionNonModClubPreviewEmptyMilestoneSectionNonModKt` {
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -1142564692,
            false,
            @Composable {
                // Runs the preview with no arguments or captured state.
                PreviewEmptyMilestoneSectionNonMod()
            }
        ) as @Composable () -> Unit
}
