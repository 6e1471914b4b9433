/*
 * Renders the book attached to a post being composed as a fixed-height row: cover, then a title
 * and credits column, then a circular close button that sends RemoveBook. TV shows take a separate
 * path. Their title comes from the series-and-season helper, which needs Android resources from
 * LocalContext, and their credits come from networks instead of book credits. The preview builds a
 * minimal Book from sample string resources so the row can be rendered without real data.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.getNetworksCreditList
import co.lanvizo.data.getTvSeriesAndSeasonTitle
import co.lanvizo.data.isTvShow
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio

@Composable
fun CreatePostBookRow(
    book: Book,
    modifier: Modifier = Modifier,
    onEvent: (CreatePostEvent) -> Unit
) {
    // The row height is fixed at grid10, so the cover's width follows from its aspect ratio and
    // that height.
    Row(
        modifier = modifier
            .height(FableDimens.grid10)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BookCover(
            book,
            modifier = Modifier.bookCoverAspectRatio(),
        )
        // A weight of 1f gives the text column all width left after the cover and the close
        // button. Long titles then wrap and ellipsize instead of pushing the button out of the
        // row.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .weight(fill = true, weight = 1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The elvis applies only to the non-TV branch, so a book with a null title shows blank
            // text rather than failing.
            Text(
                text = if (book.isTvShow()) book.getTvSeriesAndSeasonTitle(LocalContext.current.resources) else book.title ?: "",
                overflow = TextOverflow.Ellipsis,
                color = FableColors.Graphite,
                style = FableTextStyles.SubHead.XS,
                maxLines = 2
            )
            // The credits are capped at one line to keep within the fixed row height beneath a
            // two-line title.
            Text(
                text = if (book.isTvShow()) book.getNetworksCreditList() else book.getBookCreditsList(),
                overflow = TextOverflow.Ellipsis,
                color = FableColors.PewterGreyLight,
                style = FableTextStyles.Labels.L,
                maxLines = 1
            )
        }
        // Tapping removes the book through the parent's event handler; this row holds no state of
        // its own.
        IconButton(
            modifier = Modifier
                .border(1.dp, FableColors.SilverGrey, CircleShape)
                .size(FableDimens.grid4),
            onClick = { onEvent(CreatePostEvent.RemoveBook()) },
        ) {
            Icon(
                Icons.Default.Close,
                contentDescription = "",
                tint = FableColors.Graphite
            )
        }
    }
}

@Preview
@Composable
fun CreatePostBookRowPreview() {
    // The preview passes a no-op onEvent, so tapping the close button in the preview does nothing.
    CreatePostBookRow(
        book = Book(
            id = "1",
            isbn = "1",
            title = stringResource(id = R.string.sample_book_title_long),
            authors = listOf(Author(name = stringResource(id = R.string.sample_book_author_long)))
        ),
        onEvent = {}
    )
}
