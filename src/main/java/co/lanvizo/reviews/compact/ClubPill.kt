/*
 * Draws a tappable, rounded, translucent pill whose localized label embeds the club title; the
 * whole label is medium gray body text, and only the title span is restyled in denim subhead type.
 */
package co.lanvizo.reviews.compact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import co.lanvizo.reviews.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ClubPill(
    clubTitle: String,
    onClick: () -> Unit
) = Text(
    modifier = Modifier
        .background(FableColors.White50alpha, RoundedCornerShape(FableDimens.Grid2pt5))
        .padding(horizontal = FableDimens.Grid1, vertical = FableDimens.GridHalf)
        .clickable(onClick = onClick),
    text = buildAnnotatedString {
        val text = stringResource(R.string.club_pill, clubTitle)
        // Highlight the club title inside the formatted label
        val clubTitleStart = text.indexOf(clubTitle)
        // The end is exclusive, e.g. a 15-character title found at index 8 gives the span 8 to 23.
        val clubTitleEnd = clubTitleStart + clubTitle.count()

        // The builder starts empty, so the indices found in the text match positions in the built
        // string.
        append(text)
        addStyle(
            FableTextStyles.SubHead.XS.copy(color = FableColors.Legacy.denim).toSpanStyle(),
            clubTitleStart, clubTitleEnd
        )
    },
    color = FableColors.Legacy.mediumGray,
    style = FableTextStyles.Body.s
)

/**
 * Preview with a fixed title and a no-op click.
 */
@Composable
fun ClubPillPreview() = ClubPill(
    clubTitle = "Test Club Title",
    onClick = { }
)
