/*
 * Draws a clickable card for opening a club's discussions: a white, shadowed column with 6dp
 * rounded corners, topped by a 7dp strip in the caller's color, then a title, then a grey row with
 * a prompt and a round arrow button. The whole card and the arrow button both call the same
 * onClick lambda. Two previews render the card with the primary color and an empty handler.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.annotation.ColorRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * colorRes is read through colorResource, so it must be a color resource id, and it only tints the
 * top strip. The shadow is applied before the background, so the shadow follows the same 6dp
 * rounded outline as the white fill.
 */
@Composable
fun AllDiscussions(
    @ColorRes colorRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = modifier
        .shadow(2.dp, RoundedCornerShape(6.dp))
        .wrapContentHeight()
        .fillMaxWidth()
        .background(
            color = FableColors.Legacy.white,
            shape = RoundedCornerShape(
                size = 6.dp,
            ),
        )
        .clickable {
            // Taps anywhere on the card reach this handler, except taps on the arrow button, which
            // handles its own click and calls onClick itself.
            onClick()
        },
) {
    // The strip is the first child of the Column, so it sits at the top edge across the full
    // width.
    Box(
        Modifier
            .fillMaxWidth()
            .height(7.dp)
            .background(color = colorResource(id = colorRes)),
    )

    Text(
        text = stringResource(id = R.string.all_discussions),
        modifier = Modifier.padding(top = FableDimens.grid2, bottom = FableDimens.grid3),
        color = FableColors.Legacy.fullDark,
        style = FableTextStyles.SubHead.m,
    )
    // Modifier order matters here: the horizontal and bottom padding come before the background,
    // so the grey fill is inset by grid2. The end padding comes after it, so it falls inside the
    // grey area and keeps the button off its right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2)
            .padding(bottom = FableDimens.grid2)
            .background(
                color = FableColors.silverGreyLight,
                shape = RoundedCornerShape(size = FableDimens.grid1),
            )
            .padding(end = FableDimens.grid2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the prompt all width the button leaves free, which pushes the button to
        // the end of the row.
        Text(
            text = stringResource(id = R.string.view_discussion),
            modifier = Modifier
                .padding(vertical = FableDimens.grid2)
                .padding(start = FableDimens.grid2)
                .weight(1f),
            color = FableColors.Legacy.fullDark,
            style = FableTextStyles.Body.m,
        )
        // The button is a fixed grid4 square with zero content padding, so the smaller grid3 icon
        // sits centred in the circle. A null elevation leaves only the 1dp grey border as its
        // outline.
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .height(FableDimens.grid4)
                .width(FableDimens.grid4),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(containerColor = FableColors.white),
            elevation = null,
            border = BorderStroke(1.dp, FableColors.silverGrey),
            contentPadding = PaddingValues(0.dp),
        ) {
            // With a null content description the icon has no label of its own, and the button's
            // action is the only thing it conveys.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_outlined),
                contentDescription = null,
                modifier = Modifier.size(FableDimens.grid3),
                tint = FableColors.fableBlack,
            )
        }
    }
}

@Preview
@Composable
fun AllDiscussionsPreview() {
    AllDiscussions(colorRes = co.lanvizo.ui.R.color.colorPrimary) {}
}

/**
 * This preview passes the same color and empty handler as the one above, so both render the same
 * card.
 */
@Preview
@Composable
fun AllDiscussionsNewReadButtonsPreview() {
    AllDiscussions(colorRes = co.lanvizo.ui.R.color.colorPrimary) {}
}
