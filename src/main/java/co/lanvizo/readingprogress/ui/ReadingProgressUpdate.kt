/*
 * Builds the screen for updating reading progress on a book: a full-height white column whose
 * upper part scrolls and a fixed Update button below it. What appears is driven by the state: the
 * progress entry is hidden with an animation once markedDone is set, the sharing preferences
 * appear only when twitterIntegration is on, and the button follows updateEnabled. Every user
 * action goes up through onEvent as a ReadingProgressEvent. The only state held here is the scroll
 * state, which is also handed to SharingPreferences.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.readingprogress.R
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.readingprogress.ReadingProgressState
import co.lanvizo.readingprogress.ReadingProgressType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.FableButton

@Composable
fun ReadingProgressUpdate(
    state: ReadingProgressState,
    onEvent: (ReadingProgressEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Legacy.white)
    ) {
        // Created outside the inner column so the same instance can be passed to
        // SharingPreferences. Being remembered, the scroll position survives recomposition.
        val scrollState = rememberScrollState()

        // weight(1f) gives the scrolling area all the height left after the button column, which
        // keeps the button pinned at the bottom however long the content grows.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .weight(1f)) {
            Header(onEvent)
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FableColors.Legacy.mediumLight)
            )
            BookInfo(state.book)
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(FableColors.Legacy.mediumLight)
            )

            // The entry and its divider sit in one Column, so they animate out and back in
            // together when markedDone changes.
            AnimatedVisibility(!state.markedDone) {
                Column {
                    ReadingProgressEntry(state, onEvent)
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth()
                            .background(FableColors.Legacy.mediumLight)
                    )
                }
            }

            // Done is outside the AnimatedVisibility, so it stays visible whether or not the book
            // is marked done.
            Done(state, Modifier.padding(start = 20.dp, top = FableDimens.grid2, end = 6.dp, bottom = FableDimens.grid2), onEvent)

            // Only show if we have Twitter integration enabled
            if (state.twitterIntegration) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .background(FableColors.Legacy.mediumLight)
                )
                // Receives the scroll state of the whole upper area, not a scroll state of its
                // own.
                SharingPreferences(state, onEvent, scrollState)
            }
        }

        // Outside the scrolling column, so it never scrolls away. The Update event carries no
        // values of its own.
        Column(modifier = Modifier
            .padding(FableDimens.grid1)
            .background(FableColors.Legacy.white)) {
            // Update button
            FableButton(
                text = stringResource(R.string.update),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = FableDimens.grid1),
                enabled = state.updateEnabled,
                contentColor = FableColors.Legacy.greyDark,
                onClick = { onEvent(ReadingProgressEvent.Update) },
            )
        }
    }
}

@Preview
@Composable
fun UpdateProgressPreview() {
    val book = Book(
        authors = listOf(Author(name = "Book Author")),
        id = "1",
        isbn = "1",
        title = "Test Book Title",
    )
    // Two options: pages with 100 of 500 read, and percent with its default arguments.
    val progressTypes = listOf(
        ReadingProgressType.Pages(read = 100, total = 500),
        ReadingProgressType.Percent(),
    )
    // Fields other than book and readingProgressOptions keep their constructor defaults, and the
    // no-op onEvent makes taps do nothing in the preview.
    ReadingProgressUpdate(
        state = ReadingProgressState(book = book, readingProgressOptions = progressTypes),
        onEvent = {},
    )
}
