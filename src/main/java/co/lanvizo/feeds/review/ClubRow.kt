/*
 * Renders one club as a tappable row: a book slice, the club title, and a join button for clubs
 * not known to be joined. Taps are not handled here; each becomes a FableNavigation.ClubSelected
 * action for the caller's dispatch, with the club id and analytics origin. The join button's
 * action adds a third argument, true.
 */
package co.lanvizo.feeds.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.feeds.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort

@Composable
fun ClubRow(
    clubId: String,
    clubTitle: String,
    clubTheme: String?,
    isJoined: Boolean?,
    bookCover: String?,
    bookTitle: String,
    origin: AnalyticsOrigin,
    modifier: Modifier = Modifier,
    dispatch: (Any) -> Unit,
) {
    // The row has a fixed height of FableDimens.grid5, and tapping anywhere on it dispatches a
    // plain ClubSelected.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(FableDimens.grid5)
            .clickable { dispatch(FableNavigation.ClubSelected(clubId, origin)) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ClubBookSlice(bookCover, bookTitle, clubTheme)
        // The title is cut to two lines with an ellipsis, so long titles keep to the row's height.
        Text(
            text = clubTitle,
            modifier = Modifier.padding(start = 6.dp),
            style = FableTextStyles.Body.s,
            color = FableColors.Legacy.mediumDark,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Only clubs the user hasn't joined get a join button
        if (isJoined != true) {
            // weight(1f) takes the leftover width and pushes the button to the row's end; a null
            // isJoined also shows the button.
            Spacer(Modifier.weight(1f))
            FableButtonShort(
                text = stringResource(R.string.join),
                onClick = { dispatch(FableNavigation.ClubSelected(clubId, origin, true)) },
            )
        }
    }
}

/**
 * Sample row with fixed values and a dispatch that does nothing.
 */
@Composable
fun ClubPreview() = ClubRow(
    clubId = "1",
    clubTitle = "Test Club Title",
    clubTheme = "theme4",
    bookCover = "",
    bookTitle = "Test Book Title",
    isJoined = false,
    origin = AnalyticsOrigin.ActivityFeed,
    dispatch = {},
)
