/*
 * Draws a tappable reading-stats card: a title row with an optional close icon, over a graph image
 * pinned to the card's bottom edge. It keeps no state of its own and reads only
 * shouldShowCloseButton from the given state. User actions go out through onEvent: tapping the
 * card sends OnStatsTapped with statKey and highlighted passed back unchanged, and the close icon
 * sends OnStatsDismissed. The compact flag swaps the graph drawable and how it is scaled.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingStatsWidget(
    state: UserReadingStatsState,
    statKey: String?,
    highlighted: Boolean,
    onEvent: (UserReadingStatsEvent) -> Unit,
    compact: Boolean = false
) {
    // The outer Box stacks the Column and the graph Image in one fixed grid10 height, so the
    // graph, aligned to BottomCenter, sits under the title area and not below the card.
    Box(
        modifier = Modifier
            .padding(bottom = FableDimens.grid2)
            .height(FableDimens.grid10)
            .background(FableColors.pearlUltraLight, RoundedCornerShape(FableDimens.grid2))
            .clickable {
                // statKey may be null and is forwarded as is; the caller decides what a tap means.
                onEvent(
                    UserReadingStatsEvent.OnStatsTapped(
                        statKey,
                        highlighted
                    )
                )
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = FableColors.pearlUltraLight, RoundedCornerShape(FableDimens.grid2))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight 1f gives the title all leftover width, which pushes the close icon to the
                // row's end.
                Column(
                    modifier = Modifier
                        .padding(start = FableDimens.grid1)
                        .weight(weight = 1f)
                ) {
                    Text(
                        text = stringResource(R.string.reading_stats),
                        modifier = Modifier.padding(vertical = FableDimens.grid1),
                        style = FableTextStyles.ButtonsLinks.m
                    )
                }
                // When this is false no icon is composed, so the title spans the whole row.
                if (state.shouldShowCloseButton) {
                    // padding comes before clickable in the modifier chain, so the end padding
                    // lies outside the tap area, and size then fixes the icon at grid1pt5.
                    Image(
                        painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_close),
                        colorFilter = ColorFilter.tint(FableColors.pewterGreyLight),
                        contentDescription = stringResource(R.string.content_description_close_stats),
                        modifier = Modifier
                            .padding(end = FableDimens.grid2)
                            .clickable { onEvent(UserReadingStatsEvent.OnStatsDismissed) }
                            .size(FableDimens.grid1pt5)
                    )
                }
            }
            Spacer(modifier = Modifier.height(FableDimens.grid3Quarters))
            // Reserves the space of the graph (padding + one 14sp text line)
            // so the text above does not overlap it
            val graphTextSizeDisplacement = with(LocalDensity.current) { 14.sp.toDp() }
            Box(
                modifier = Modifier.height(FableDimens.grid2 + graphTextSizeDisplacement)
            )
        }
        // Compact uses the smaller drawable with Crop, which fills the width and trims overflow;
        // otherwise Fit keeps the whole graph inside its bounds. Only the bottom corners are
        // clipped to the card's grid2 radius, because the top edge lies inside the card.
        Image(
            painter = painterResource(id = if (compact) R.drawable.graph_small else R.drawable.graph),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = FableDimens.grid2,
                        bottomStart = FableDimens.grid2
                    )
                ),
            contentScale = if (compact) ContentScale.Crop else ContentScale.Fit,
        )
    }
}

@Preview
@Composable
fun ReadingStatsWidgetPreview() {
    // Shows the non-compact layout, since compact keeps its default, with null statKey,
    // highlighted true and an event handler that ignores everything.
    ReadingStatsWidget(state = UserReadingStatsState(false), null, true, {})
}
