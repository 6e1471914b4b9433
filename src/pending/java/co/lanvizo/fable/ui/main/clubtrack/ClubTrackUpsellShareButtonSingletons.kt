package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

// Shared composable lambda drawing the share icon of the upsell share button.
object `ComposableSingletons$ClubTrackUpsellShareButtonKt` {
    /**
     * Drawable and string resolve through the app's co.lanvizo.fable.R, unlike the header chevron,
     * so both ids must exist there.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(8102748, false) @Composable {
            // The string resource gives screen readers a share label; size and tint match the back
            // chevron's tokens.
            Icon(
                painterResource(id = R.drawable.ic_share),
                stringResource(id = R.string.share_club),
                Modifier.size(FableDimens.grid3),
                FableColors.Legacy.blackSwan
            )
        } as Function2<Composer, Int, Unit>
}
