package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

// Shared composable lambda drawing the back chevron icon of the upsell header.
object `ComposableSingletons$ClubTrackUpsellHeaderKt` {
    /**
     * Drawable and string resolve through co.lanvizo.ui.R, not the app's R, so both ids must exist
     * in that module.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-288459959, false) @Composable {
            // The string resource gives screen readers a back label; size and tint come from the
            // shared design tokens.
            Icon(
                painterResource(id = R.drawable.ic_left_chevron),
                stringResource(id = R.string.back_button),
                Modifier.size(FableDimens.grid3),
                FableColors.Legacy.blackSwan
            )
        } as Function2<Composer, Int, Unit>
}
