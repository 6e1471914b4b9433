/*
 * Shows one clickable row for a book reading status: a finish-circle icon and then the formatted
 * finished date, on a white background with rounded bottom corners. Tapping the row sends
 * EditReadDatesEvent.EditFinishedDate, carrying the same status, to the caller's onEvent.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
fun FinishedRow(
    status: BookReadingStatus,
    onEvent: (event: EditReadDatesEvent) -> Unit
) {
    // The status must have a non-empty id; otherwise check throws IllegalStateException during
    // composition, so callers must filter such statuses out before rendering.
    check(status.id.isNotEmpty())
    // Clip comes before background and clickable, so both the white fill and the press ripple stay
    // inside the rounded bottom corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    bottomEnd = FableDimens.grid1pt5,
                    bottomStart = FableDimens.grid1pt5
                )
            )
            .background(color = FableColors.white)
            .clickable(onClick = { onEvent(EditReadDatesEvent.EditFinishedDate(status)) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(FableDimens.grid1pt5))
        Image(
            painter = painterResource(R.drawable.ic_finish_circle),
            contentDescription = stringResource(R.string.finish_date_circle),
            modifier = Modifier.size(FableDimens.grid1pt5)
        )
        Spacer(modifier = Modifier.width(FableDimens.grid1))
        Text(
            text = stringResource(
                R.string.finished_read_date,
                status.finished_reading_at?.let {
                    // When finished_reading_at is null, the date argument becomes an empty string,
                    // so the label still renders its format text but shows no date.
                    DateUtils.getReadableMonthDayYearString(it)
                } ?: ""
            ),
            modifier = Modifier.padding(vertical = FableDimens.grid1pt5),
            style = FableTextStyles.Body.l.copy(color = FableColors.graphite)
        )
    }
}
