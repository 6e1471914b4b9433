/*
 * Holds one composable lambda running ClubTrackUpsellOverviewPreview, created when the object is
 * first accessed and reused by callers after that.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance for the upsell overview preview.
object `ComposableSingletons$ClubTrackUpsellOverviewPreviewDefaultGroupClubTrackUpsellOverviewPreviewKt` {
    /**
     * Passing false as the tracked flag means no recomposition tracking is set up for this lambda.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1920383476, false) @Composable {
            ClubTrackUpsellOverviewPreview()
        } as Function2<Composer, Int, Unit>
}
