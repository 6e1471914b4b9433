/*
 * Draws the placeholder milestone card: an illustration, a headline whose wording depends on
 * whether the viewer is a moderator, and a grey body line. All three sit inside MilestoneCard,
 * which gets the ACTIVE dot style and the caller's colour. Two preview composables each place the
 * card in a full-width, light grey column, one for each role.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun EmptyMilestoneSection(@ColorRes colorRes: Int, isModerator: Boolean, modifier: Modifier = Modifier) {
    // The colour resource goes to MilestoneCard unchanged. The three composables below form its
    // content lambda, in this order.
    MilestoneCard(MilestoneIndicatorDotStyle.ACTIVE, true, false, colorRes, modifier) {
        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.schedule_illustration),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = FableDimens.grid1pt5)
                .size(FableDimens.grid12)
        )
        // isModerator only chooses the string resource: true gives the moderator text and false
        // the reader text, with the same padding and style for both.
        Text(
            text = stringResource(
                id = if (isModerator) R.string.milestones_empty_mod_text_show else R.string.milestones_empty_reader_text_show
            ),
            modifier = Modifier.padding(start = FableDimens.grid1pt5, end = FableDimens.grid1pt5, bottom = FableDimens.grid1pt5),
            color = FableColors.Legacy.black,
            textAlign = TextAlign.Center,
            style = FableTextStyles.SubHead.m
        )
        // This body text is the same for both roles. Its larger bottom padding (grid2pt5) closes
        // off the card.
        Text(
            text = stringResource(id = R.string.discussions_empty_body_show),
            modifier = Modifier.padding(start = FableDimens.grid1pt5, end = FableDimens.grid1pt5, bottom = FableDimens.grid2pt5),
            color = FableColors.pewterGrey,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.s
        )
    }
}

/**
 * Reader variant on a light grey backdrop, using badge colour 5.
 */
@Composable
fun PreviewEmptyMilestoneSectionNonMod() {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            EmptyMilestoneSection(colorRes = co.lanvizo.ui.R.color.reading_club_badge_5, isModerator = false)
        }
    )
}

/**
 * Moderator variant, using badge colour 1, so it differs from the reader preview in colour as well
 * as text.
 */
@Composable
fun PreviewEmptyMilestoneSectionModerator() {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            EmptyMilestoneSection(colorRes = co.lanvizo.ui.R.color.reading_club_badge_1, isModerator = true)
        }
    )
}
