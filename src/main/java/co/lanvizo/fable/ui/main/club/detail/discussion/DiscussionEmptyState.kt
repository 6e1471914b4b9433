/*
 * Shows the club discussion empty state as a milestone card with an illustration, a heading that
 * depends on the viewer's role, and a shared body line. It also supplies two previews for members
 * and moderators. The caller picks the card's accent colour resource and says whether the viewer
 * moderates. Only the heading text depends on that flag.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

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
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.detail.viewholders.MilestoneCard
import co.lanvizo.fable.ui.main.club.detail.viewholders.MilestoneIndicatorDotStyle
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as UiR
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * The image and the two texts fill the MilestoneCard content slot in the order written. The dot
 * style is fixed to ACTIVE, and the colour and modifier are passed straight through.
 */
@Composable
fun DiscussionEmptyState(
    @ColorRes color: Int,
    isModerator: Boolean,
    modifier: Modifier = Modifier
) = MilestoneCard(
    MilestoneIndicatorDotStyle.ACTIVE,
    true,
    false,
    color,
    modifier
) {
    // The illustration is decorative, so contentDescription is null and accessibility services
    // skip it.
    Image(
        painter = painterResource(UiR.drawable.group_conversation),
        contentDescription = null,
        modifier = Modifier
            .padding(vertical = FableDimens.grid1pt5)
            .size(size = FableDimens.grid12)
    )

    // The heading's side and bottom padding use the same grid step as the image's vertical
    // padding.
    Text(
        text = stringResource(
            if (isModerator) {
                // Used only when isModerator is true; any other viewer gets the member string
                // below.
                R.string.discussions_empty_mod_text_show
            } else {
                R.string.discussions_empty_member_text_show
            }
        ),
        modifier = Modifier.padding(
            start = FableDimens.grid1pt5,
            end = FableDimens.grid1pt5,
            bottom = FableDimens.grid1pt5
        ),
        color = FableColors.Legacy.black,
        textAlign = TextAlign.Center,
        style = FableTextStyles.SubHead.m
    )

    // The body text is the same for both roles, and its larger bottom padding leaves more space
    // below it than the heading has.
    Text(
        text = stringResource(R.string.discussions_empty_body_show),
        modifier = Modifier.padding(
            start = FableDimens.grid1pt5,
            end = FableDimens.grid1pt5,
            bottom = FableDimens.grid2pt5
        ),
        color = FableColors.pewterGrey,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Body.s
    )
}

/**
 * Shows the member variant on a full-width light grey column and is also listed in the Showkase
 * browser under the Club group.
 */
@Preview
@ShowkaseComposable(name = "DiscussionEmptyStateNonMod", group = "Club")
@Composable
fun DiscussionEmptyStateNonMod() =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DiscussionEmptyState(UiR.color.reading_club_badge_5, false)
    }

/**
 * Uses the same frame as the member preview but passes true, so the moderator heading appears over
 * a different badge colour.
 */
@Preview
@ShowkaseComposable(name = "DiscussionEmptyStateModerator", group = "Club")
@Composable
fun DiscussionEmptyStateModerator() =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DiscussionEmptyState(UiR.color.reading_club_badge_1, true)
    }
