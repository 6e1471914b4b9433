/*
 * Draws a full-width white row with rounded top corners that shows a start icon and the formatted
 * start-reading date, and reports a tap to the caller as an edit-start-date event.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.data.BookReadingStatus
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.utils.DateUtils

@Composable
fun StartedRow(
        status: BookReadingStatus,
        onEvent: (EditReadDatesEvent) -> Unit
) {
    // The clip comes before the background and the click handler, so the white fill follows the
    // rounded top corners and the press ripple is bounded by them; only the top corners are
    // rounded.
    Row(
            modifier = Modifier
                    .clip(RoundedCornerShape(topStart = FableDimens.Grid1pt5, topEnd = FableDimens.Grid1pt5))
                    .fillMaxWidth()
                    .background(FableColors.White)
                    .clickable {
                        // The event carries the whole status object rather than only the date.
                        onEvent(EditReadDatesEvent.EditStartDate(status))
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading gap equals the icon size, so the icon sits one icon width in from the left
        // edge.
        Spacer(Modifier.width(FableDimens.Grid1pt5))
        Image(
                painter = painterResource(id = R.drawable.ic_start_circle),
                contentDescription = stringResource(id = R.string.start_date_circle),
                modifier = Modifier.size(FableDimens.Grid1pt5)
        )
        Spacer(Modifier.width(FableDimens.Grid1))
        // When start_reading_at is null, the template still renders, with an empty string where
        // the date would be, instead of the row being hidden.
        val date = status.start_reading_at?.let { DateUtils.getReadableMonthDayYearString(it) } ?: ""
        // Vertical padding on the text, not on the row, sets the row's height, since the icon is
        // smaller than the text line.
        Text(
                text = stringResource(
                        id = R.string.started_date,
                        date
                ),
                modifier = Modifier.padding(vertical = FableDimens.Grid1pt5),
                style = FableTextStyles.Body.L.copy(color = FableColors.Graphite)
        )
    }
}
