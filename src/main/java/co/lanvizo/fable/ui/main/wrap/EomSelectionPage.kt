/*
 * Renders a full-screen page where the user picks books from a three-column grid of covers. The
 * page changes no state itself and reports every interaction upward through onEvent as an
 * EomWrapEvent. The caller owns the selection set and the loading and error flags, and the page
 * only reads them to mark covers, show a status line and set the continue button's label and
 * enabled state. A cover tap sends BookInclusionClick with that book's id, the close icon sends
 * CloseClick, and continue sends ChangePage(1).
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.BookSummary
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.uiutils.SelectableBookCover
import co.lanvizo.uiutils.bookCoverAspectRatio

/**
 * Fixed column count for the grid; the previews' 22 books give seven full rows plus an eighth
 * holding a single cover.
 */
private const val EOM_SELECTION_COLUMNS = 3

/**
 * Toggling a cover only emits an event, so it shows as selected only after the caller passes back
 * a selection set that contains that book's id.
 */
@Composable
fun EomSelectionPage(
    isLoading: Boolean,
    isError: Boolean,
    books: List<BookSummary>,
    selection: Set<String>,
    onEvent: (EomWrapEvent) -> Unit
) {
    // The grid below takes weight(1f) inside this full-size column, so it fills the height left
    // between the header texts and the continue button, which stays at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Close button
        Row(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3)
                .padding(top = FableDimens.grid2)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer absorbs all free width in the row, pushing the close button to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = { onEvent(EomWrapEvent.CloseClick) }) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }

        }
        Text(
            text = stringResource(id = R.string.eom_selection_header),
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.m
        )
        Text(
            text = stringResource(id = R.string.eom_selection_message),
            modifier = Modifier
                .padding(horizontal = FableDimens.grid3)
                .padding(bottom = FableDimens.grid2),
            color = FableColors.graphite,
            style = FableTextStyles.Body.m
        )

        // Error takes precedence, so if both flags are true only the error text shows. The grid is
        // still composed in every state, so any books passed in stay visible under the status
        // line.
        if (isError) {
            Text(
                text = stringResource(id = R.string.eom_books_error),
                modifier = Modifier.padding(vertical = FableDimens.grid4, horizontal = FableDimens.grid6),
                style = FableTextStyles.SubHead.XS,
                color = FableColors.graphite,
                textAlign = TextAlign.Center
            )
        } else if (isLoading) {
            LoadingView(
                Modifier.padding(
                    vertical = FableDimens.grid4,
                    horizontal = FableDimens.grid6
                ), size = FableDimens.grid6
            )
        }

        // Grid
        LazyVerticalGrid(
            columns = GridCells.Fixed(EOM_SELECTION_COLUMNS),
            modifier = Modifier
                .padding(horizontal = FableDimens.grid2pt5)
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Grid keys must be unique, so no two books in the list may share an id. Selection is
            // matched by the same id, so a duplicate id would also mark both covers alike.
            items(
                items = books,
                key = { it.id }
            ) { book ->
                SelectableBookCover(
                    book = book,
                    selected = selection.contains(book.id),
                    modifier = Modifier
                        .fillMaxWidth()
                        .bookCoverAspectRatio()
                ) { onEvent(EomWrapEvent.BookInclusionClick(book.id)) }
            }
        }

        //  Continue button
        FableButton(
            text = if (selection.size > EomWrapViewModel.MAX_BOOKS) {
                // The button is enabled only for one to MAX_BOOKS selections. Above the limit this
                // label replaces the normal one while the button stays disabled, so exactly
                // MAX_BOOKS still shows the next label and can be pressed. With an empty selection
                // the next label shows, but the button is disabled.
                stringResource(id = R.string.eom_max_15_continue)
            } else {
                stringResource(id = R.string.action_next)
            },
            modifier = Modifier
                .padding(all = FableDimens.grid3)
                .fillMaxWidth()
                .wrapContentHeight(),
            enabled = selection.isNotEmpty() && selection.size <= EomWrapViewModel.MAX_BOOKS,
            onClick = { onEvent(EomWrapEvent.ChangePage(1)) }
        )
    }
}

@Preview
@Composable
fun PreviewEomSelectionPageInitial() {
    // With isLoading true the spinner sits between the header and a grid still filled with all 22
    // covers, book-0 through book-6 marked selected.
    EomSelectionPage(
        isLoading = true,
        isError = false,
        books = Array(22) { BookSummary("book-$it", "Book $it") }.toList(),
        selection = Array(7) { "book-$it" }.toSet(),
        onEvent = {}
    )
}

@Preview
@Composable
fun PreviewEomSelectionPageError() {
    // Same data as the loading preview; only the error text replaces the spinner.
    EomSelectionPage(
        isLoading = false,
        isError = true,
        books = Array(22) { BookSummary("book-$it", "Book $it") }.toList(),
        selection = Array(7) { "book-$it" }.toSet(),
        onEvent = {}
    )
}

@Preview
@Composable
fun PreviewEomSelectionPageLoaded() {
    // With both flags false, no status line appears and the grid follows directly after the
    // message text.
    EomSelectionPage(
        isLoading = false,
        isError = false,
        books = Array(22) { BookSummary("book-$it", "Book $it") }.toList(),
        selection = Array(7) { "book-$it" }.toSet(),
        onEvent = {}
    )
}
