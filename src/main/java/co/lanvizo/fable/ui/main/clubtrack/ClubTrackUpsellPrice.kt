/*
 * Renders the upsell's price line with a fixed disclaimer beneath it, both centered in a
 * full-width column, plus a preview with sample values. The price line is a formatted string
 * resource that receives the price text and the commitment length in days. Callers therefore pass
 * an already formatted price and an integer day count rather than building the sentence
 * themselves. The disclaimer is smaller body text with wider side padding than the price.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
internal fun ClubTrackUpsellPrice(
    price: String,
    commitmentDays: Int,
) {

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth(),
    ) {

        // Price

        Text(
            text = stringResource(
                R.string.club_track_upsell_price,
                price,
                commitmentDays,
            ),
            style = FableTextStyles.SubHead.l,
            color = FableColors.Legacy.blackSwan,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3),
        )

        Spacer(
            modifier = Modifier
                .height(6.dp),
        )

        // Disclaimer

        Text(
            text = stringResource(R.string.club_track_upsell_disclaimer),
            style = FableTextStyles.Body.s,
            color = FableColors.Legacy.blackSwan,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = FableDimens.grid4),
        )
    }
}

@Preview
@Composable
fun ClubTrackUpsellPricePreview() {

    // Sample values: the string "140" and the number 3 fill the price resource's two placeholders,
    // in that order, to show the formatted line.
    ClubTrackUpsellPrice(
        price = "140",
        commitmentDays = 3,
    )
}
