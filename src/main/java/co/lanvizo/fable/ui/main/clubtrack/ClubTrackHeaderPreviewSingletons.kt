/*
 * Builds one composable lambda running ClubTrackHeaderPreview once, so every caller shares that
 * instance.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance for the club track header preview.
object `ComposableSingletons$ClubTrackHeaderPreviewDefaultGroupClubTrackHeaderPreviewKt` {
    /**
     * Cast so callers invoke it with a Composer and an Int of change flags.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-285915340, false) @Composable {
            ClubTrackHeaderPreview()
        } as Function2<Composer, Int, Unit>
}
