/*
 * Renders the club detail block for the current book: a header row with a currently reading or
 * watching label and an optional past-books button, then a row holding the book component, title,
 * credits and action buttons. It reads everything from ClubDetailContentSectionState and sends
 * every user action out through one onEvent callback. That callback is also handed to the child
 * book and button composables, so their events reach the caller by the same path. When the state
 * has no book, grey blank bars take the place of the title and credits. The remaining functions
 * are previews. Most of them build a Book with a different price, free flag, publish date or
 * ownership status and pass the result of getActionProperties in as the button properties.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.getNetworksCreditList
import co.lanvizo.data.getTvSeriesAndSeasonTitle
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.detail.main.getActionProperties
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Stateless composable: it holds no remembered state, so the caller must supply a new state to
 * change what is shown. The same onEvent is shared by the past-books button,
 * ClubDetailContentSectionBook and ClubDetailContentSectionButtons.
 */
@Composable
fun ClubDetailContentSection(
    state: ClubDetailContentSectionState,
    modifier: Modifier = Modifier,
    onEvent: (ClubDetailContentSectionEvent) -> Unit
) {
    // The book is read once into a local so the null checks below can smart-cast it to non-null in
    // each branch.
    val book = state.book

    Column(
        modifier = modifier
            .padding(
                vertical = FableDimens.grid2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // SpaceBetween puts the label at the start and the button at the end. With no book, only
        // the button is present, and a single child under SpaceBetween is placed at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Without a book no header label is drawn at all, so the row holds only the optional
            // button.
            book?.let {

                // The label depends only on isTvShow: TV shows use the watching string and
                // everything else uses the reading string.
                val currentlyReading = stringResource(
                    id = if (it.isTvShow()) {
                        R.string.club_currently_watching
                    } else {
                        R.string.club_currently_reading
                    }
                )

                Text(
                    modifier = Modifier,
                    text = currentlyReading,
                    color = FableColors.Legacy.blackSwan,
                    style = FableTextStyles.SubHead.l
                )
            }

            // The button is left out of composition entirely rather than hidden, so it takes up no
            // space when showPastBooks is false.
            if (state.showPastBooks) {
                IconButton(
                    modifier = Modifier
                        .padding(
                            horizontal = FableDimens.grid3
                        )
                        .size(FableDimens.grid5)
                        .background(
                            color = FableColors.white,
                            shape = CircleShape
                        ),
                    onClick = {
                        onEvent(ClubDetailContentSectionEvent.PastBooksClick)
                    },
                    content = `ComposableSingletons$ClubDetailContentSectionKt`.lambda_1,
                )
            }

        }

        // The 20dp top padding separates the book row from the header row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 20.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Gets the whole state, not just the book, so the book component can decide its own
            // look from any state field. It also forwards its events through the same onEvent.
            ClubDetailContentSectionBook(state = state, onEvent = onEvent)

            // Without a book, blank placeholders are shown on a grey background.
            val title = when {
                // A Text sizes to its content, so the run of spaces gives the grey background a
                // visible width. An empty string would draw no bar.
                book == null -> "                                       "
                book.isTvShow() -> book.getTvSeriesAndSeasonTitle(
                    LocalContext.current.resources
                )
                else -> book.title ?: ""
            }

            // The credits follow the same three cases as the title. TV shows list networks, books
            // list their credits, and a missing book gets a shorter blank bar.
            val credits = when {
                book == null -> "                                "
                book.isTvShow() -> book.getNetworksCreditList()
                else -> book.getBookCreditsList()
            }

            // Only the missing-book case is tinted. With a real book the background is
            // transparent, so the texts look unstyled.
            val backgroundColor = if (book == null)
                colorResource(id = co.lanvizo.ui.R.color.fable_grey)
            else
                FableColors.transparent

            // The 146dp minimum height together with Center keeps short title and credit text
            // vertically centred beside the book component. Longer text can still grow the column
            // beyond that height.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = FableDimens.grid3
                    )
                    .defaultMinSize(
                        minHeight = 146.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                // Titles longer than three lines are cut with an ellipsis. A book whose title is
                // null shows an empty string here.
                Text(
                    modifier = Modifier
                        .padding(
                            bottom = FableDimens.gridHalf
                        )
                        .background(backgroundColor),
                    text = title,
                    color = FableColors.Legacy.blackSwan,
                    style = FableTextStyles.SubHead.l,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )

                Text(
                    modifier = Modifier
                        .background(backgroundColor),
                    text = credits,
                    color = FableColors.Legacy.blackSwan,
                    style = FableTextStyles.Body.m,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // Gets the book and its precomputed action properties from the state. When the
                // book is null, what the buttons show is up to ClubDetailContentSectionButtons.
                ClubDetailContentSectionButtons(
                    book = state.book,
                    properties = state.actionButtonProperties,
                    onEvent = onEvent
                )

            }

        }

    }

}

/**
 * Preview of a purchasable book whose ownership status is Sample. It has no price or free flag.
 */
@Preview(showBackground = true)
@Composable
fun BookPurchasableNPSASO(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "1",
        title = text,
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                OwnedBook.Status.Sample
            )
        ),
        onEvent = {}
    )
}

/**
 * Same book as the Sample preview, but with a null status, so getActionProperties sees a book that
 * is not owned.
 */
@Preview(showBackground = true)
@Composable
fun BookPurchasableNPSASU(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "1",
        title = text,
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                null
            )
        ),
        onEvent = {}
    )
}

/**
 * Same book with the Owned status, to show the buttons for an owned purchasable book.
 */
@Preview(showBackground = true)
@Composable
fun BookPurchasablePurchased(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "1",
        title = text,
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                OwnedBook.Status.Owned
            )
        ),
        onEvent = {}
    )
}

/**
 * The is_free flag with a null status gives the buttons for a free ebook the user does not own.
 */
@Preview(showBackground = true)
@Composable
fun BookFreeEbookUnowned(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "isbn",
        title = text,
        is_free = true
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                null
            )
        ),
        onEvent = {}
    )
}

/**
 * A free ebook combined with the Owned status.
 */
@Preview(showBackground = true)
@Composable
fun BookFreeEbookOwned(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "isbn",
        title = text,
        is_free = true
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                OwnedBook.Status.Owned
            )
        ),
        onEvent = {}
    )
}

/**
 * Unlike the earlier purchasable previews, this one sets price_usd to 9.99. It uses a null status.
 */
@Preview(showBackground = true)
@Composable
fun BookPurchasableNPSNA(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "isbn",
        title = text,
        price_usd = "9.99",
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                null
            )
        ),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BookPreRelease(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // The published_date is built as now plus one day in epoch milliseconds, then formatted as an
    // ISO-8601 instant string. This makes the book's release date always lie in the future when
    // the preview renders.
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "isbn",
        title = text,
        price_usd = "9.99",
        published_date = Instant.ofEpochMilli(
            Instant.now().toEpochMilli() + 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        ).toString()
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                null
            )
        ),
        onEvent = {}
    )
}

/**
 * Has the same fields as the Sample and Owned previews but uses a null status, with no price and
 * no free flag.
 */
@Preview(showBackground = true)
@Composable
fun BookOutOfCatalog(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    val book = Book(
        authors = listOf(
            Author(
                name = text
            )
        ),
        id = "1",
        isbn = "isbn",
        title = text,
    )

    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = book,
            showAddBook = false,
            showPastBooks = true,
            actionButtonProperties = book.getActionProperties(
                null
            )
        ),
        onEvent = {}
    )
}

/**
 * Has no book and no action properties, so the default value of actionButtonProperties is used.
 * This shows the grey placeholder bars with no header label, and showAddBook is set to true.
 */
@Preview(showBackground = true)
@Composable
fun ClubDetailBookSectionAddBookPreview() {
    ClubDetailContentSection(
        ClubDetailContentSectionState(
            book = null,
            showAddBook = true,
            showPastBooks = true
        ),
        onEvent = {}
    )
}
