/*
 * Draws a tappable "discussion prompts" row between two full-width 1dp grey divider lines. A tap
 * anywhere on the row goes to onOpenResourceClick, so the caller decides what opening the
 * resources does. The preview shows the section on a white background with a click that does
 * nothing.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ClubBookResourcesSection(
    modifier: Modifier = Modifier,
    onOpenResourceClick: () -> Unit,
) {
    // The column has top and bottom padding but no side padding, so both dividers reach the full
    // width while the row adds its own inset.
    Column(
        modifier
            .padding(
                start = 0.dp,
                top = FableDimens.grid2,
                end = 0.dp,
                bottom = FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(), Arrangement.Top, Alignment.Start) {
        Box(Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(FableColors.Legacy.greyA8))
        // In Compose, modifiers apply in order. Because clickable comes after padding, the tap
        // area and ripple cover only the space inside the padding.
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = FableDimens.grid1, vertical = FableDimens.grid2)
                .clickable(onClick = onOpenResourceClick),
            Arrangement.Start,
            Alignment.CenterVertically) {
            // A null content description marks both icons as decorative, so screen readers
            // announce only the text.
            Icon(painterResource(id = R.drawable.ic_light_bulb), null, Modifier.size(18.dp))
            // weight(1f) gives the text all the width the icons leave over, which pushes the arrow
            // to the right edge.
            Text(
                stringResource(id = R.string.chapter_discussion_prompts),
                Modifier
                    .padding(horizontal = FableDimens.grid2)
                    .wrapContentHeight()
                    .weight(1f), style = FableTextStyles.Body.l)
            Icon(painterResource(id = R.drawable.ic_arrow_right), null, Modifier.size(10.dp, 18.dp))
        }
        Box(Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(FableColors.Legacy.greyA8))
    }
}

@Composable
@Preview
fun PreviewClubBookResourcesSection() {
    Column(Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(Color.White)) {
        // The empty trailing lambda is onOpenResourceClick.
        ClubBookResourcesSection{}
    }
}
