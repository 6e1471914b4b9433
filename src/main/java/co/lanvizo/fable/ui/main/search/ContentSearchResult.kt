/*
 * Renders one search-result row for either a book or a series. The two model overloads turn their
 * input into a title, a cover URL, a second line of text and a background colour, then hand these
 * to the shared layout overload. That layout draws a rounded coloured square with the cover
 * resting inside it, with the title and second line beside it, and then emits a 1dp divider. Two
 * previews each stack five identical sample rows on white.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.data.MediaType
import co.lanvizo.data.bookCreditsList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio

/**
 * Uses the small cover when it is non-null and falls back to the full cover image otherwise. The
 * second line is the credits text from bookCreditsList, and the Int colour is read as packed ARGB.
 */
@Composable
fun ContentSearchResult(book: Book, onClick: () -> Unit) {
    ContentSearchResult(
        title = book.title,
        coverImage = book.cover_image_small ?: book.cover_image,
        authors = book.bookCreditsList,
        backgroundColor = Color(book.backgroundColorInt),
        onClick = onClick
    )
}

/**
 * The second line is a pluralized season count. itemCount both picks the plural form and fills the
 * format argument, so 1 selects the "one" form and 3 gives the "other" form showing 3. onClick is
 * passed by position, which works because it is the last parameter.
 */
@Composable
fun ContentSearchResult(series: BookSeries, onClick: () -> Unit) {
    ContentSearchResult(
        title = series.title,
        coverImage = series.coverImage,
        authors = pluralStringResource(R.plurals.series_detail_length_seasons, series.itemCount, series.itemCount),
        backgroundColor = Color(series.backgroundColor),
        onClick
    )
}

/**
 * A null title is shown as empty text. authors can be any secondary text, such as credits or a
 * season count.
 */
@Composable
fun ContentSearchResult(
    title: String?,
    coverImage: String?,
    authors: String,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // Only the clickable row is inside this Column. The Spacer below is a sibling in the caller's
    // layout, so it appears under the row only when the caller stacks children vertically, as the
    // previews do.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The interaction source is remembered so its press state survives recomposition while
        // clickable drives the ripple from it.
        val clickInteractionSource = remember { MutableInteractionSource() }
        // clickable comes before padding, so the padded area is part of the touch target and the
        // ripple. The wrapper lambda is remembered against onClick and is rebuilt only when the
        // callback changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(
                    enabled = true,
                    interactionSource = clickInteractionSource,
                    indication = ripple(),
                    onClick = remember(onClick) { { onClick() } }
                )
                .padding(horizontal = FableDimens.grid2pt5, vertical = FableDimens.grid1pt5),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The grid9 square is clipped before its background is drawn, so both the colour and
            // any overflowing content take the rounded shape.
            Box(
                modifier = Modifier
                    .size(FableDimens.grid9)
                    .clip(RoundedCornerShape(FableDimens.grid1pt5))
                    .background(backgroundColor),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The cover is aligned to the bottom centre and then pushed down by grid1. Offset
                // moves only the drawing, not the layout, so the cover's lower edge falls past the
                // box and is cut off by its clip. The cover receives the same onClick as the row.
                BookCover(
                    coverImage = coverImage,
                    title = title,
                    modifier = Modifier
                        .width(FableDimens.grid6)
                        .bookCoverAspectRatio()
                        .offset(y = FableDimens.grid1),
                    cornerRadius = FableDimens.gridHalf,
                    onClick = onClick
                )
            }
            // weight(1f) gives the text whatever width the cover box leaves. Long titles therefore
            // wrap and ellipsize instead of widening the row.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
            ) {
                Text(
                    text = title ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = FableDimens.grid1pt5, bottom = FableDimens.gridHalf),
                    color = FableColors.graphite,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = FableTextStyles.SubHead.XS
                )
                Text(
                    text = authors,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = FableDimens.grid1pt5),
                    color = FableColors.pewterGrey,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = FableTextStyles.Body.S
                )
            }
        }
    }
    // 1dp silver divider drawn full width after each result.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(FableColors.silverGrey)
    )
}

/**
 * Five identical book rows with two authors, for checking the credits line and title wrapping.
 */
@Preview
@Composable
fun PreviewBookSearchResult() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White)
    ) {
        repeat(5) {
            ContentSearchResult(
                book = Book(
                    id = "id",
                    isbn = "isbn",
                    title = "Where the red fern grows",
                    authors = listOf(
                        Author(
                            name = "Wilson Rawls"
                        ),
                        Author(
                            name = "Rawls Wilson"
                        )
                    )
                ),
                onClick = { }
            )
        }
    }
}

/**
 * Five identical series rows, for checking the season-count line.
 */
@Preview
@Composable
fun PreviewSeriesSearchResult() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White)
    ) {
        repeat(5) {
            ContentSearchResult(
                BookSeries(
                    id = "id",
                    title = "Where the red fern grows",
                    authors = listOf(
                        "Wilson Rawls",
                        "Rawls Wilson"
                    ),
                    mediaType = MediaType.watch
                ),
                onClick = { }
            )
        }
    }
}
