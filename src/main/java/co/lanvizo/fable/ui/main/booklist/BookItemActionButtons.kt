/*
 * Draws the action row under a book in a list: a pill-shaped primary action button on the start
 * side and, grouped on the end side, an optional reading-progress chip and an overflow-menu icon.
 * The primary button's label, colors and visibility all come from the ActionButtonProperties
 * inside BookListDetailBookState. Each tap is passed to the caller's onEvent as a
 * BookListDetailEvent carrying the state's book, so the composable keeps no state of its own. The
 * functions after it render fixed states for design-time previews, one per button look.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.BookStartFinishedDateCta
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.getActionButtonProperties
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Stateless: the caller owns state and must recompose with a new BookListDetailBookState to change
 * what is shown. onEvent receives Action, Progress or OverflowMenuBook, each built from the same
 * state.book.
 */
@Composable
fun BookItemActionButtons(
    state: BookListDetailBookState,
    modifier: Modifier = Modifier,
    onEvent: (BookListDetailEvent) -> Unit
) {
    // With SpaceBetween and both children present, the action button sits at the start and the
    // progress/menu group at the end. When the action button is skipped, the group is the only
    // child, and SpaceBetween then places it at the start.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A disabled action is not drawn greyed out but left out entirely, so its text and colors
        // are never read.
        if (state.actionButtonProperties.enabled) {
            // widthIn keeps short labels at least grid11 wide. The 100.dp corner radius exceeds
            // half the button height, so the ends render fully rounded. Border and fill both come
            // from color resource ids in the properties, letting a state give a white fill with a
            // grey outline.
            TextButton(
                modifier = Modifier
                    .widthIn(min = FableDimens.grid11),
                onClick = { onEvent.invoke(BookListDetailEvent.Action(state.book)) },
                shape = RoundedCornerShape(100.dp),
                border = BorderStroke(
                    1.dp,
                    colorResource(id = state.actionButtonProperties.borderColor)
                ),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = colorResource(id = state.actionButtonProperties.backgroundColor)
                )
            ) {
                // The TextResource is resolved against the current context's resources during
                // composition, so format arguments such as a price are substituted here rather
                // than when the state is built.
                Text(
                    text = state.actionButtonProperties.text.asString(LocalContext.current.resources),
                    color = colorResource(id = state.actionButtonProperties.textColor),
                    style = FableTextStyles.ButtonsLinks.s
                )
            }
        }

        // Reading progress and overflow menu are grouped together on the end side
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null readingProgressText drops the chip and leaves only the overflow icon in this
            // group. Unlike the action button, the chip's colors are fixed and do not vary with
            // state.
            state.readingProgressText?.let { readingProgressText ->
                TextButton(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 30.dp, minHeight = FableDimens.grid3),
                    onClick = { onEvent.invoke(BookListDetailEvent.Progress(state.book)) },
                    shape = RoundedCornerShape(
                        FableDimens.grid1
                    ),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = FableColors.Legacy.greyLight
                    )
                ) {
                    // The same resolution as the action label applies. In the previews, the
                    // percentage string is formatted with 50 as its argument.
                    Text(
                        text = readingProgressText.asString(LocalContext.current.resources),
                        color = FableColors.Legacy.graphiteLight,
                        style = FableTextStyles.Labels.m
                    )
                }
            }

            // The touch target is grid5 square, while the drawn icon is only grid2_5, which gives
            // the small icon a larger tap area.
            IconButton(
                modifier = Modifier.size(FableDimens.grid5),
                onClick = { onEvent.invoke(BookListDetailEvent.OverflowMenuBook(state.book)) },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_more_horiz_24px),
                        contentDescription = null,
                        modifier = Modifier.size(FableDimens.grid2_5),
                        tint = FableColors.Legacy.greyDark
                    )
                }
            )
        }
    }
}

/**
 * Unlike the previews below, this one derives the button properties through
 * getActionButtonProperties, from a book with no ownership status.
 */
@Composable
fun BookActionButtonsOutOfCatalog() {
    // The book carries only authors, id, isbn and title; the other Book fields keep their
    // defaults.
    val book = Book(
        authors = listOf(Author("Elizabeth McCraken")),
        id = "1",
        isbn = "isbn",
        title = "Book Title"
    )
    // This is the only sample that passes startFinishedDateCta explicitly; the previews below rely
    // on the constructor's default for it.
    BookItemActionButtons(
        state = BookListDetailBookState(
            book = book,
            listUserId = "userId",
            actionButtonProperties = book.getActionButtonProperties(null),
            readingProgressText = TextResource.fromStringId(R.string.percentage, 50),
            startFinishedDateCta = BookStartFinishedDateCta()
        ),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BookActionButtonsReadPreview() {
    // Hand-built properties for the read state, with matching silver-grey fill and border.
    BookItemActionButtons(
        state = BookListDetailBookState(
            book = Book(
                authors = listOf(Author("Elizabeth McCraken")),
                id = "1",
                isbn = "isbn",
                title = "Book Title"
            ),
            listUserId = "userId",
            actionButtonProperties = ActionButtonProperties(
                text = TextResource.fromStringId(id = co.lanvizo.ui.R.string.read),
                textColor = co.lanvizo.ui.R.color.ui_graphite_dark,
                backgroundColor = co.lanvizo.ui.R.color.silver_grey,
                borderColor = co.lanvizo.ui.R.color.silver_grey,
                enabled = true
            ),
            readingProgressText = TextResource.fromStringId(R.string.percentage, 50)
        ),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BookActionButtonsSamplePreview() {
    // Sample state: the same text color as read, but with a white fill, so only the border
    // outlines the button.
    BookItemActionButtons(
        state = BookListDetailBookState(
            book = Book(
                authors = listOf(Author("Elizabeth McCraken")),
                id = "1",
                isbn = "isbn",
                title = "Book Title"
            ),
            listUserId = "userId",
            actionButtonProperties = ActionButtonProperties(
                text = TextResource.fromStringId(
                    id = R.string.book_tag_sample
                ),
                textColor = co.lanvizo.ui.R.color.ui_graphite_dark,
                backgroundColor = co.lanvizo.ui.R.color.white,
                borderColor = co.lanvizo.ui.R.color.silver_grey,
                enabled = true
            ),
            readingProgressText = TextResource.fromStringId(R.string.percentage, 50)
        ),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BookActionButtonsNotAvailablePreview() {
    // enabled is false here, so the action button is not drawn, and this preview shows just the
    // progress chip and overflow icon, placed at the start.
    BookItemActionButtons(
        state = BookListDetailBookState(
            book = Book(
                authors = listOf(Author("Elizabeth McCraken")),
                id = "1",
                isbn = "isbn",
                title = "Book Title"
            ),
            listUserId = "userId",
            actionButtonProperties = ActionButtonProperties(
                text = TextResource.fromStringId(
                    id = R.string.book_detail_not_available
                ),
                textColor = co.lanvizo.ui.R.color.pewter_light,
                backgroundColor = co.lanvizo.ui.R.color.white,
                borderColor = co.lanvizo.ui.R.color.silver_grey,
                enabled = false
            ),
            readingProgressText = TextResource.fromStringId(R.string.percentage, 50)
        ),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BookActionButtonsPricePreview() {
    // The price is passed as an already formatted string argument to book_list_price, so the
    // preview shows the text exactly as given, with no currency formatting done by this
    // composable.
    BookItemActionButtons(
        state = BookListDetailBookState(
            book = Book(
                authors = listOf(Author("Elizabeth McCraken")),
                id = "1",
                isbn = "isbn",
                title = "Book Title"
            ),
            listUserId = "userId",
            actionButtonProperties = ActionButtonProperties(
                text = TextResource.fromStringId(
                    R.string.book_list_price,
                    "16.99"
                ),
                textColor = co.lanvizo.ui.R.color.ui_graphite_dark,
                backgroundColor = co.lanvizo.ui.R.color.white,
                borderColor = co.lanvizo.ui.R.color.silver_grey,
                enabled = true
            ),
            readingProgressText = TextResource.fromStringId(R.string.percentage, 50)
        ),
        onEvent = {}
    )
}
