/*
 * Draws one milestone entry as a row: an indicator on the left and, on the right, a white card
 * with rounded corners and a shadow that takes the rest of the width. The card can start with a
 * thin strip in the caller's colour, followed by whatever content the caller supplies. The colour
 * resource feeds both the indicator and the strip. The three previews render the card with
 * different dot styles and flags over a grey backdrop.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * The caller's modifier is applied first, before the fixed width, height and padding, and
 * cardContents is laid out inside the card's column.
 */
@Composable
internal fun MilestoneCard(
    indicatorStyle: MilestoneIndicatorDotStyle,
    isActive: Boolean,
    hideDivider: Boolean,
    @ColorRes colorRes: Int,
    modifier: Modifier = Modifier,
    cardContents: @Composable ColumnScope.() -> Unit) {
    // IntrinsicSize.Min gives the row a bounded height that matches its tallest child's minimum
    // intrinsic height. Children that fill the height therefore end level with the card.
    Row(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(
                top = FableDimens.grid2,
                end = FableDimens.grid2,
                bottom = FableDimens.gridHalf
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The arguments go in the order colour, style, active, which differs from the order in
        // MilestoneCard's own parameter list.
        MilestoneIndicator(colorRes, indicatorStyle, isActive)
        // Padding comes before shadow and background, so the white fill and the shadow sit inside
        // the gap beside the indicator and above the next entry. Shadow and background use the
        // same 6dp shape, so the shadow follows the rounded corners.
        Column(
            Modifier
                .padding(start = FableDimens.grid1, bottom = FableDimens.grid1pt5)
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(6.dp)
                )
                .wrapContentHeight().fillMaxWidth()
                .background(
                    color = FableColors.Legacy.white,
                    shape = RoundedCornerShape(6.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When hideDivider is true, the 7dp strip is skipped and colorRes is not resolved
            // here. The indicator still receives it.
            if (!hideDivider) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(7.dp)
                        .background(colorResource(id = colorRes))
                )
            }
            // The contents run in the card's ColumnScope, stacked below any strip and centred
            // horizontally.
            cardContents()
        }
    }
}

/**
 * Shows an ACTIVE dot with isActive false and the strip shown in the first badge colour.
 */
@Preview
@Composable
fun PreviewMilestoneCardYellow() {
        // The grey backdrop lets the white card and its shadow stand out in the preview.
        Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,) {
        MilestoneCard(
            MilestoneIndicatorDotStyle.ACTIVE,
            false,
            false,
            R.color.reading_club_badge_1
        ) {
            MilestoneCardDefaultHeader("Milestone", "Tap to read more")
            MilestoneCardContentImage(
                "https://images.example/content/sample-cover.jpeg",
                "The Three of Us",
                "Sample Author"
            )
            // The last two arguments are passed positionally as null.
            MilestoneCardInteractiveRow(clapCount = 12, hasReplies = true, null, null)
        }
    }
}

/**
 * Same as the yellow preview, but with an INACTIVE dot and the second badge colour.
 */
@Preview
@Composable
fun PreviewMilestoneCardRed() {
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,) {
        MilestoneCard(
            MilestoneIndicatorDotStyle.INACTIVE,
            false,
            false,
            R.color.reading_club_badge_2
        ) {
            MilestoneCardDefaultHeader("Milestone", "Tap to read more")
            MilestoneCardContentImage(
                "https://images.example/content/sample-cover.jpeg",
                "The Three of Us",
                "Sample Author"
            )
            MilestoneCardInteractiveRow(clapCount = 12, hasReplies = true, null, null)
        }
    }
}

/**
 * Uses a GONE dot with isActive and hideDivider both true, so no strip is drawn. The third badge
 * colour reaches only the indicator.
 */
@Preview
@Composable
fun PreviewMilestoneCardNoColor() {
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,) {
        MilestoneCard(
            MilestoneIndicatorDotStyle.GONE,
            true,
            true,
            R.color.reading_club_badge_3
        ) {
            MilestoneCardDefaultHeader("Milestone", "Tap to read more")
            MilestoneCardContentImage(
                "https://images.example/content/sample-cover.jpeg",
                "The Three of Us",
                "Sample Author"
            )
            MilestoneCardInteractiveRow(clapCount = 12, hasReplies = true, null, null)
        }
    }
}
