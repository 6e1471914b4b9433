/*
 * Holds one composable lambda calling ClubTrackUpsellShareButtonPreview, created on first access
 * to the object and then shared.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance for the upsell share button preview.
object `ComposableSingletons$ClubTrackUpsellShareButtonPreviewDefaultGroupClubTrackUpsellShareButtonPreviewKt` {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2118614348, false) @Composable {
            // Takes no arguments and captures nothing, so the same instance stays valid for every
            // caller.
            ClubTrackUpsellShareButtonPreview()
        } as Function2<Composer, Int, Unit>
}
