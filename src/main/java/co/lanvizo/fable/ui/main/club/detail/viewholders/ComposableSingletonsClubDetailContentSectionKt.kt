/*
 * Supplies one reusable icon lambda that draws the history drawable, sized with
 * FableDimens.grid2pt5 and tinted FableColors.blue. Callers pass it as slot content rather than
 * building the icon themselves.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Holds the composable lambda that draws the past books history icon.
 */
object `ComposableSingletons$ClubDetailContentSectionKt` {
    /**
     * The content description comes from a string resource, so screen readers announce the
     * localized past books or shows label. Because no outer values are captured, one instance held
     * by this object serves all callers.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -1161675207,
        /*tracked=*/false,
        @Composable { ->
            Icon(
                painter = painterResource(id = co.lanvizo.fable.R.drawable.ic_history),
                contentDescription = stringResource(co.lanvizo.fable.R.string.club_past_books_or_shows),
                modifier = Modifier.size(FableDimens.grid2pt5),
                tint = FableColors.blue
            )
        }
    ) as @Composable () -> Unit
}
