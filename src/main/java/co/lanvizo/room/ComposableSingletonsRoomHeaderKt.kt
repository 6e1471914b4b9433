/*
 * Holds two reusable composable lambdas for a room header, a back chevron and an info icon, each
 * grid3 in size and labeled for accessibility from shared ui strings.
 */
package co.lanvizo.room

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Suppress("ktlint:standard:property-naming")
@JvmField
val backIcon: @Composable (() -> Unit) = @Composable {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_left_chevron),
        contentDescription = stringResource(co.lanvizo.ui.R.string.back_button),
        modifier = Modifier.size(FableDimens.grid3),
        tint = FableColors.Legacy.FullDark,
    )
}

@Suppress("ktlint:standard:property-naming")
@JvmField
val infoIcon: @Composable (() -> Unit) = @Composable {
    // No tint is passed, so the icon takes the default content color. Padding comes before size,
    // so the grid3 end gap sits outside the grid3 icon area.
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_info_mediumdark_small),
        contentDescription = stringResource(co.lanvizo.ui.R.string.read),
        modifier = Modifier
            .padding(end = FableDimens.grid3)
            .size(FableDimens.grid3),
    )
}
