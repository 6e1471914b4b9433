/*
 * Draws one reading-session entry for the read-dates editor. The entry has an ordinal heading,
 * then the started and finished rows with a rounded vertical line between them, and a close button
 * beside them. Nothing is held here. Every user action leaves only through the caller's onEvent
 * callback, which this file forwards unchanged to each child.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.data.BookReadingStatus
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.TextUtils

@Composable
fun StatusRow(index: Int, status: BookReadingStatus, onEvent: (EditReadDatesEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = FableDimens.grid2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The index is zero-based, so the ordinal is built from index + 1: index 0 passes 1 to
        // TextUtils.getOrdinal, and the result fills the read_x string resource.
        Text(text = stringResource(id = R.string.read_x, TextUtils.getOrdinal(index + 1)))
        Spacer(Modifier.height(FableDimens.gridHalf))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives this box all width left after the spacer and close button. The
                // IntrinsicSize.Min height fits the box to its date rows, so the divider's
                // CenterStart alignment centres it between them.
                Box(
                    Modifier.weight(1f).height(IntrinsicSize.Min),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Both date rows receive the same onEvent, so edits from either one reach
                        // the caller along the same path.
                        StartedRow(status = status.copy(start_reading_at = status.start_reading_at), onEvent = onEvent)
                        Spacer(Modifier.height(FableDimens.gridQuarter))
                        FinishedRow(
                            status = status.copy(finished_reading_at = status.finished_reading_at),
                            onEvent = onEvent
                        )
                    }
                    // Vertical line joining the started and finished rows
                    FableVerticalDivider(
                        modifier = Modifier.height(FableDimens.grid3).padding(start = 17.5.dp).align(Alignment.CenterStart),
                        color = FableColors.greyDivider,
                        cap = StrokeCap.Round
                    )
                }
                Spacer(Modifier.width(10.dp))
                // The event lambda captures this entry's status, so the DeleteReadingStatus event
                // names exactly the session this row displays.
                CloseButton(
                    size = FableDimens.grid4,
                    color = FableColors.white,
                    event = { EditReadDatesEvent.DeleteReadingStatus(status) },
                    onEvent = onEvent
                )
            }
        }
    }
}
