/*
 * Draws one vertical timeline marker for a milestone: a 20dp ring at the top and, unless the
 * milestone is last, a 1dp grey connector that stretches down through the rest of the column's
 * height. The dot style sets the ring colour and what fills it. The column fills the maximum
 * height, so the connector only gets a useful length when the parent gives it a bounded height.
 * Each preview does this by wrapping the marker in a Row with IntrinsicSize.Min height next to a
 * fixed-height spacer box.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

import androidx.compose.foundation.layout.IntrinsicSize

/**
 * The dot is drawn in colorRes only when style is neither INACTIVE nor GONE. When isLast is true,
 * the connector below the ring is left out.
 */
@Composable
fun MilestoneIndicator(
    colorRes: Int,
    style: MilestoneIndicatorDotStyle,
    isLast: Boolean
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight()
            .padding(
                start = 10.dp,
                end = 10.dp,
                top = 0.dp,
                bottom = 0.dp
            )
    ) {
        // The ring is black only for ACTIVE and light grey for every other style, so INACTIVE and
        // GONE share the same ring.
        Box(
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
                .border(
                    width = 2.dp,
                    color = if (style == MilestoneIndicatorDotStyle.ACTIVE) {
                        Color.Black
                    } else {
                        FableColors.Legacy.greyAA
                    },
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // GONE leaves the ring empty. Every other style draws a grid1-sized filled dot centred
            // inside the ring.
            when (style) {
                MilestoneIndicatorDotStyle.GONE -> Unit
                else -> {
                    Box(modifier = Modifier
                        .width(FableDimens.grid1)
                        .height(FableDimens.grid1)
                        .background(
                            shape = CircleShape,
                            color = colorResource(
                                if (style == MilestoneIndicatorDotStyle.INACTIVE) {
                                    // INACTIVE always uses medium grey and ignores the colorRes
                                    // passed in.
                                    R.color.fable_medium_grey
                                } else {
                                    colorRes
                                }
                            )
                        )
                    )
                }
            }
        }

        // Connector line down to the next milestone
        if (!isLast) {
            // The weight of 1f gives the line all the column height left after the 20dp ring. For
            // example, a 50dp parent leaves a 30dp line. If the parent's height were unbounded,
            // the line would have no fixed length to fill.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .weight(
                        weight = 1f
                    )
                    .background(
                        color = FableColors.Legacy.mediumLight
                    )
            )
        }
    }
}

@Composable
@Preview
fun PreviewMilestoneIndicatorActiveShort() {
    // IntrinsicSize.Min makes the Row as tall as its tallest child's minimum height, here the 50dp
    // spacer. The marker column then fills those 50dp.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min)
            .background(FableColors.Legacy.greyLight)
    ) {
        // ACTIVE draws a black ring filled with the badge colour, plus a connector because isLast
        // is false.
        MilestoneIndicator(R.color.reading_club_badge_1, MilestoneIndicatorDotStyle.ACTIVE, false)
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(50.dp)
        )
    }
}

@Composable
@Preview
fun PreviewMilestoneIndicatorActiveTall() {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min)
            .background(FableColors.Legacy.greyLight)
    ) {
        // The 150dp spacer makes the Row 150dp tall, which leaves a 130dp connector under the 20dp
        // ring.
        MilestoneIndicator(R.color.reading_club_badge_2, MilestoneIndicatorDotStyle.ACTIVE, false)
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(150.dp)
        )
    }
}

@Composable
@Preview
fun PreviewMilestoneIndicatorInactive() {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min)
            .background(FableColors.Legacy.greyLight)
    ) {
        // Although badge_3 is passed, INACTIVE draws the dot in medium grey, so this colour never
        // shows.
        MilestoneIndicator(R.color.reading_club_badge_3, MilestoneIndicatorDotStyle.INACTIVE, false)
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(100.dp)
        )
    }
}

@Composable
@Preview
fun PreviewMilestoneIndicatorGoneHide() {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min)
            .background(FableColors.Legacy.greyLight)
    ) {
        // GONE combined with isLast gives an empty grey ring with no connector, leaving blank
        // space below it down to the 100dp row height.
        MilestoneIndicator(R.color.reading_club_badge_4, MilestoneIndicatorDotStyle.GONE, true)
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(100.dp)
        )
    }
}
