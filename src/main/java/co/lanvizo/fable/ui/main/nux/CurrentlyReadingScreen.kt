/*
 * Shows an onboarding step where the user builds a list of books they are reading now. Every user
 * action becomes a CurrentlyReadingEvent passed up through one onEvent callback.
 * CurrentlyReadingScreen keeps no state of its own: the caller owns the list and must recompose
 * with a new one after handling OnDeleteBook or OnSearch. An empty list swaps the book list for a
 * tappable search bar and disables Next, while the skip button always stays enabled.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun CurrentlyReadingScreen(
    currentlyReadingBooks: List<Book>,
    onEvent: (NuxQuizEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = FableDimens.grid4,
                    top = FableDimens.grid4,
                    end = FableDimens.grid4,
                    bottom = FableDimens.grid3,
                )
                .wrapContentSize(),
            style = FableTextStyles.Headers.s,
            text = stringResource(R.string.reading_right_now),
            color = FableColors.Legacy.graphiteDark,
        )

        // This check picks between the search bar and the list. The footer sits inside the list,
        // so it appears only once at least one book exists.
        if (currentlyReadingBooks.isEmpty()) {
            EmptySearchView(onEvent = onEvent)
        } else {
            // weight(1f) gives the list the height left between the header and the two buttons. A
            // long list then scrolls instead of pushing the buttons off-screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = true),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each delete lambda captures its own row's book, so OnDeleteBook names the right
                // book. The row only disappears after the caller supplies a shorter list.
                items(currentlyReadingBooks) { book ->
                    CurrentlyReadingItem(
                        book = book,
                        onDelete = { onEvent(CurrentlyReadingEvent.OnDeleteBook(book = book)) },
                    )
                }
                // The footer is added as the last lazy item, so it scrolls with the books rather
                // than staying pinned.
                item {
                    CurrentlyReadingFooter(
                        onEvent = onEvent,
                    )
                }
            }
        }

        // In the empty state nothing else takes the leftover weight. Without this spacer the
        // buttons would sit right under the search bar instead of at the bottom, where they are in
        // the populated layout.
        if (currentlyReadingBooks.isEmpty()) {
            Spacer(modifier = Modifier.weight(1f, fill = true))
        }

        // Next is enabled only when the list holds something. For example, one book enables it and
        // an empty list disables it, so OnNext is never sent with no books chosen.
        FableButton(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid5)
                .padding(
                    top = FableDimens.grid1,
                    bottom = FableDimens.grid2
                ),
            text = stringResource(R.string.next),
            enabled = currentlyReadingBooks.isNotEmpty(),
            textStyle = FableTextStyles.ButtonsLinks.l,
            onClick = { onEvent(CurrentlyReadingEvent.OnNext) }
        )
        // Skip is always enabled and sends OnSkip whatever the list holds, giving the user a way
        // past this step with no books.
        FableButton(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid5)
                .padding(bottom = FableDimens.grid4),
            text = stringResource(R.string.not_reading_anything_right_now),
            enabled = true,
            contentColor = FableColors.white,
            textStyle = FableTextStyles.ButtonsLinks.l,
            textColor = FableColors.graphite,
            onClick = { onEvent(CurrentlyReadingEvent.OnSkip) }
        )
    }
}

@Composable
private fun EmptySearchView(onEvent: (NuxQuizEvent) -> Unit) {
    // The whole row is clickable and emits OnSearch. There is no text input here, only the look of
    // a search field. The clip comes before background so the white fill takes the rounded
    // corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid4)
            .clip(RoundedCornerShape(FableDimens.grid3))
            .background(FableColors.white)
            .height(FableDimens.grid5)
            .clickable { onEvent(CurrentlyReadingEvent.OnSearch) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier
                .padding(
                    start = FableDimens.grid2,
                    end = FableDimens.gridHalf,
                )
                .size(FableDimens.grid2pt5),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_search_black),
            contentDescription = stringResource(id = R.string.content_description_search_books)
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = FableDimens.grid2),
            style = FableTextStyles.Body.m,
            text = stringResource(id = R.string.search_book_title_or_author),
            color = FableColors.graphiteLight,
        )
    }
}

@Preview
@Composable
fun CurrentlyReadingScreenInitialPreview() {
    CurrentlyReadingScreen(
        currentlyReadingBooks = listOf(),
        onEvent = {},
    )
}

@Preview
@Composable
fun CurrentlyReadingScreenSelectedPreview() {
    // Renders the populated state with one book, so the list row, footer and enabled Next button
    // all appear.
    CurrentlyReadingScreen(
        currentlyReadingBooks = listOf(
            Book(
                authors = listOf(Author(name = "Sample")),
                id = "",
                title = "A Really Long Sample title of a book in a series",
            ),
        ),
        onEvent = {},
    )
}
