/*
 * Holds a single composable lambda that calls ClubTrackUpsellPricePreview, reused by all callers.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance for the upsell price preview.
object `ComposableSingletons$ClubTrackUpsellPricePreviewDefaultGroupClubTrackUpsellPricePreviewKt` {
    /**
     * The integer is the group key the Compose runtime uses to identify this lambda.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(117533108, false) @Composable {
            ClubTrackUpsellPricePreview()
        } as Function2<Composer, Int, Unit>
}
