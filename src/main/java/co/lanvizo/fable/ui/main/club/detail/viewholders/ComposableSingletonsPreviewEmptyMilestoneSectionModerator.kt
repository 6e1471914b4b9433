/*
 * Provides one shared composable lambda that renders PreviewEmptyMilestoneSectionModerator,
 * created once when the object is initialized.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewEmptyMilestoneSectionModeratorClubPreviewEmptyMilestoneSectionModeratorKt` {
    /**
     * The cast gives the returned lambda object the plain zero-argument composable type that this
     * field declares.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            319762028,
            false,
            @Composable {
                PreviewEmptyMilestoneSectionModerator()
            }
        ) as @Composable () -> Unit
}
