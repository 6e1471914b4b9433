/*
 * Draws a full-width "mark as done" row with a label on the left and a checkbox on the right, plus
 * light and dark previews of it unchecked and checked. A tap anywhere on the row and a change on
 * the checkbox both send the same MarkAsDonePress event, and the checkbox only shows
 * state.markedDone, so the caller must update the state for the check to change.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.readingprogress.R
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.readingprogress.ReadingProgressState
import co.lanvizo.readingprogress.ReadingProgressType

@Composable
fun Done(
    state: ReadingProgressState,
    modifier: Modifier = Modifier,
    onEvent: (ReadingProgressEvent) -> Unit
) {
    // The row and the checkbox each take taps, but they send one event, so either path has the
    // same effect.
    Row(
        modifier = modifier.fillMaxWidth().clickable {
            onEvent(ReadingProgressEvent.MarkAsDonePress)
        },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.mark_as_done))
        // The weighted spacer takes all free width, pushing the checkbox to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Checkbox(
            checked = state.markedDone,
            onCheckedChange = {
                onEvent(ReadingProgressEvent.MarkAsDonePress)
        })
    }
}

@Composable
@PreviewLightDark
fun DoneUncheckedPreview() {
    val state = ReadingProgressState(
        book = Book(
            authors = listOf(Author("Book Author")),
            id = "1",
            isbn = "1",
            title = "Test Book Title",
        ),
        false,
        readingProgressOptions = listOf(
            ReadingProgressType.Percent(),
        )
    )
    Done(state = state, onEvent = {})
}


@Composable
@PreviewLightDark
fun DoneCheckedPreview() {
    // Sets markedDone to true and gives Percent a value of 55 to show the checked look.
    val state = ReadingProgressState(
        book = Book(
            authors = listOf(Author("Book Author")),
            id = "1",
            isbn = "1",
            title = "Test Book Title",
        ),
        false,
        readingProgressOptions = listOf(
            ReadingProgressType.Percent(55),
        ),
        markedDone = true
    )
    Done(state = state, onEvent = {})
}
