/*
 * Draws the localized "more" label from R.string.more in the graphite color and the ButtonsLinks.m
 * text style, for placement inside a row.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import androidx.compose.foundation.layout.padding

@Composable
internal fun RowScope.ComposableSingletonsVerticalGridOverflow1() {
    // Horizontal padding of grid4 on both sides spaces the label from whatever else sits in the
    // row.
    Text(
        text = stringResource(R.string.more),
        color = FableColors.graphite,
        style = FableTextStyles.ButtonsLinks.m,
        modifier = Modifier
            .padding(horizontal = FableDimens.grid4)
    )
}
