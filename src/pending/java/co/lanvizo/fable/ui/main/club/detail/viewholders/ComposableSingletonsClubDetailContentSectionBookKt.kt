/*
 * Holds one reusable icon lambda for the add-book action. It draws a white plus drawable on a
 * circular green background and gives it a localized content description for accessibility.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors

/**
 * Holds the composable lambda that draws the round "add book" icon.
 */
object `ComposableSingletons$ClubDetailContentSectionBookKt` {
    /**
     * The background modifier takes CircleShape, so the green fill is confined to a circle behind
     * the white-tinted plus. Without the shape argument, the fill would cover the icon's full
     * rectangular bounds.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1861093535, /*tracked=*/ false, @Composable { ->
        Icon(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_plus_white_24dp),
            contentDescription = stringResource(id = co.lanvizo.fable.R.string.content_description_add_book),
            modifier = Modifier.background(
                color = FableColors.Legacy.fableGreen,
                shape = CircleShape
            ),
            tint = FableColors.Legacy.white
        )
    }) as @Composable () -> Unit
}
