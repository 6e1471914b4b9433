/*
 * Shows the club track upsell's centered heading and a caller-supplied description, stacked in a
 * full-width column, plus a preview that fills the description with sample text. The heading comes
 * from a fixed string resource while the description is passed in, so only the second text changes
 * between clubs. Both texts share one color and centered alignment; the description uses a smaller
 * body style and wider side padding than the heading.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
internal fun ClubTrackUpsellOverview(
    description: String,
) {

    // Horizontal centering keeps the description in the middle once widthIn caps it: on a screen
    // wider than 600dp plus its side padding, the text stays 600dp wide and the leftover space is
    // split evenly on both sides.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth(),
    ) {

        // Explanation

        Text(
            text = stringResource(R.string.club_track_upsell_overview),
            style = FableTextStyles.SubHead.XL,
            color = FableColors.Legacy.blackSwan,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3),
        )

        Spacer(
            modifier = Modifier
                .height(FableDimens.grid2),
        )

        // Description

        Text(
            text = description,
            style = FableTextStyles.Body.l,
            color = FableColors.Legacy.blackSwan,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid4)
                .widthIn(max = 600.dp),
        )
    }
}

@Preview
@Composable
fun ClubTrackUpsellOverviewPreview() {

    ClubTrackUpsellOverview(
        description = "Join this club for professionals interested in developing their leadership skills and retaining talent by bringing compassion into the workplace.",
    )
}
