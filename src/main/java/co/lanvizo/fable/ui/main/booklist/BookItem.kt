/*
 * Renders one book row for a book list detail screen: a cover image, a title, the credits, an
 * optional reading-dates line and action buttons pinned to the bottom. The composable keeps no
 * state of its own. Every tap goes to the caller through onEvent as a BookListDetailEvent. The
 * per-book state supplies the book, the list type and the button setup, while the list-wide state
 * decides whether the dates line can be tapped. The preview function feeds sample text through the
 * same composable.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.getSeriesTitle
import co.lanvizo.data.getStartFinishedDates
import co.lanvizo.fable.R
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.ui.R as UiR

/**
 * Tapping the row or the cover sends Detail for this book. Tapping the dates line sends
 * StartFinishedDate, and only when the list belongs to the current user.
 */
@Composable
fun BookItem(
    modifier: Modifier = Modifier,
    state: BookListDetailBookState,
    listState: BookListDetailState,
    onEvent: (BookListDetailEvent) -> Unit,
) {
    // The row height matches the cover height, so the cover spans the whole row and the text
    // column takes the width that is left.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(152.dp)
            .clickable {
                onEvent(BookListDetailEvent.Detail(state.book))
            },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        val context = LocalContext.current

        // The placeholder drawable shows while cover_image loads.
        val imageRequest = ImageRequest.Builder(context)
            .data(state.book.cover_image)
            .placeholder(R.drawable.placeholder_book)
            .build()
        // The cover width comes from its height: 152dp × 0.65 gives about 98.8dp. Crop fills that
        // box without letterboxing.
        AsyncImage(
            model = imageRequest,
            contentDescription = state.book.title,
            modifier = Modifier
                .height(152.dp)
                .aspectRatio(0.65f)
                .clip(shape = RoundedCornerShape(FableDimens.GridHalf))
                .clickable {
                    onEvent(BookListDetailEvent.Detail(state.book))
                },
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = FableDimens.Grid2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A listType of exactly "book" shows the book's own title. Any other value, including
            // null, shows getSeriesTitle instead. A null result from either becomes an empty
            // string through orEmpty below.
            val titleText = if (state.listType == "book") {
                state.book.title
            } else {
                state.book.getSeriesTitle()
            }
            Text(
                modifier = Modifier.padding(
                    bottom = FableDimens.GridHalf,
                ),
                text = titleText.orEmpty(),
                color = FableColors.Graphite,
                style = FableTextStyles.SubHead.XS,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The credits list is passed as the single format argument of the author string
            // resource.
            Text(
                text = stringResource(
                    id = R.string.book_list_author_string,
                    state.book.getBookCreditsList()
                ),
                style = FableTextStyles.Body.S,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The second argument is true only when list is non-null, isSystem is true and
            // systemType is FINISHED. A null result from getStartFinishedDates means no dates row
            // is drawn at all.
            state.book.getStartFinishedDates(
                listState.currentUserList,
                listState.list?.isSystem == true && listState.list?.systemType == UserBookListV2.SystemType.FINISHED
            )?.let { cta ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = FableDimens.Grid2)
                        // Dates can only be edited on the current user's own list
                        .appendIf(listState.currentUserList) {
                            clickable(onClick = { onEvent(BookListDetailEvent.StartFinishedDate(state.book)) })
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A focused result draws the icon in Graphite, and an unfocused one draws it
                    // in the lighter grey.
                    Icon(
                        painter = painterResource(R.drawable.ic_calendar_check_filled),
                        contentDescription = null,
                        tint = if (cta.focused) FableColors.Graphite else FableColors.PewterGreyLight,
                    )
                    // When textRes is null, only the calendar icon is shown.
                    cta.textRes?.let {
                        // The branch sets how many format arguments go into textRes. Both dates
                        // give two arguments, start then finish. A finish date alone gives one.
                        // Any other case, including a start date with no finish date, passes no
                        // arguments at all.
                        val readingText = when {
                            cta.startDate != null && cta.finishedDate != null -> stringResource(
                                id = it,
                                cta.startDate!!,
                                cta.finishedDate!!
                            )

                            cta.finishedDate != null -> stringResource(
                                id = it,
                                cta.finishedDate!!,
                            )

                            else -> stringResource(
                                id = it
                            )
                        }
                        Text(
                            modifier = Modifier.padding(start = FableDimens.Grid3Quarters, top = 0.dp),
                            text = readingText,
                            color = if (cta.focused) FableColors.Graphite else FableColors.GraphiteLight,
                            style = FableTextStyles.Labels.L,
                            maxLines = 2
                        )
                    }
                }
            }
            // The weighted spacer takes up the leftover height in the fixed 152dp column. This
            // pushes the action buttons to the bottom whatever the title and credits take.
            Spacer(modifier = Modifier.weight(1f))

            // offset moves the buttons 6dp down when drawn without changing the space measured for
            // them.
            BookItemActionButtons(
                modifier = Modifier.offset(y = 6.dp),
                state = state,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Uses the LoremIpsum text for both the title and the single author's name. It pairs them with a
 * default BookListDetailState and an onEvent that ignores every event.
 */
@Composable
fun BookItemPreview(@PreviewParameter(LoremIpsum::class) text: String) {
    BookItem(
        state = BookListDetailBookState(
            book = Book(
                title = text,
                isbn = "isbn",
                authors = listOf(Author(name = text)),
                id = "1"
            ),
            actionButtonProperties = ActionButtonProperties(
                text = TextResource.fromStringId(UiR.string.read),
                backgroundColor = UiR.color.ui_graphite_dark,
                borderColor = UiR.color.silver_grey,
                textColor = UiR.color.silver_grey,
                enabled = true
            ),
            readingProgressText = TextResource.fromStringId(R.string.percentage, 50)
        ),
        listState = BookListDetailState(),
        onEvent = {}
    )
}
