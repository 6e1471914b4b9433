/*
 * Title row of the reading progress sheet. The title takes the remaining width and a close button
 * sits at the end, sending ReadingProgressEvent.Close through onEvent. The row keeps no state, so
 * actually closing the sheet is left to whoever handles that event.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.readingprogress.R
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The sheet's title with a close button; the close icon keeps its own colours (Unspecified tint).
 */
@Composable
fun Header(onEvent: (ReadingProgressEvent) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the title fill the leftover space, which keeps the close button at the
        // end even when the title is short.
        Text(
            text = stringResource(R.string.reading_progress_title),
            modifier = Modifier.weight(1f),
            style = FableTextStyles.Headers.XXS,
        )
        // IconButton gives the close icon a full touch target around the drawable.
        IconButton(onClick = { onEvent(ReadingProgressEvent.Close) }) {
            Icon(
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_black),
                contentDescription = stringResource(R.string.content_description_close_button),
                tint = Color.Unspecified,
            )
        }
    }
}
