/*
 * Renders the ic_x_black drawable from the shared UI module as an icon, sized to the
 * FableDimens.grid2 spacing unit, with a feeds-module string as its accessibility label.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R as UiR
import co.lanvizo.feeds.R

@Composable
private fun FollowSuggestionHideIcon() {
    // The tint copies graphiteLight with alpha 0.5, so the glyph draws half-transparent over its
    // background.
    Icon(
        painter = painterResource(UiR.drawable.ic_x_black),
        contentDescription = stringResource(R.string.content_description_hide_follow_suggestion),
        modifier = Modifier.size(FableDimens.grid2),
        tint = FableColors.graphiteLight.copy(alpha = .5f)
    )
}
