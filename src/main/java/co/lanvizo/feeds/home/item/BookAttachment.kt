/*
 * Renders a feed attachment for an ActivityBook as one clickable row: a text column with the title
 * and credits on the left, and a cover thumbnail on a rounded, tinted box on the right. The
 * TV-show checks, the series-and-season title and the network credits are all evaluated inside a
 * with(ActivityObject.ActivityUnknown) scope, so the layout and the click target both change when
 * isTvShow is true. The previews at the end render ordinary books with titles of increasing
 * length.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.ActivityObject.ActivityBook
import co.lanvizo.data.Author
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.parseAsColor

/**
 * onClick receives a book id and onSeriesClick receives a series id. The color parameter tints
 * only the title, because the credits line always uses pewterGrey.
 */
@Composable
internal fun BookAttachment(
    book: ActivityBook,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = FableColors.graphite,
    onSeriesClick: (String) -> Unit
) {
    // height(IntrinsicSize.Min) sizes the row to the intrinsic height of its tallest child. This
    // gives the text column a bounded height, so its fillMaxHeight and Bottom arrangement can sit
    // the text against the bottom edge of the cover box.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable {
                // TV shows open their series, books open the book itself
                with(ActivityObject.ActivityUnknown) {
                    // If a TV show has no series, onSeriesClick is still called with an empty
                    // string, so that handler must accept an empty id.
                    if (book.isTvShow) onSeriesClick(book.series.firstOrNull()?.id ?: "") else onClick(book.id)
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text only the width left after the cover box has been measured.
        // Long titles therefore wrap or ellipsize rather than pushing the cover out of the row.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = FableDimens.grid1)
                .weight(1f),
        ) {
            // A book with a null title shows an empty string. LocalContext is read only in the
            // TV-show branch, where its resources are passed in to build the series and season
            // title.
            val tvShowTitle = with(ActivityObject.ActivityUnknown) {
                if (book.isTvShow) {
                    val context = LocalContext.current
                    book.getTvSeriesAndSeasonTitle(context.resources)
                } else {
                    book.title ?: ""
                }
            }
            // Titles longer than two lines end with an ellipsis. The last preview shows this case.
            Text(
                text = tvShowTitle,
                color = color,
                style = FableTextStyles.SubHead.s,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The credits fall back to an empty string when authors is null. No overflow is set,
            // so text past two lines is clipped rather than ellipsized.
            Text(
                text = with(ActivityObject.ActivityUnknown) {
                    if (book.isTvShow) book.getNetworksCreditList() else book.authors?.getBookCreditsList() ?: ""
                },
                color = FableColors.pewterGrey,
                style = FableTextStyles.Labels.l,
                maxLines = 2,
                modifier = Modifier.padding(end = FableDimens.grid1)
            )
        }
        // The tint comes from the book's background_color string, which parseAsColor converts
        // before it is wrapped in Color.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .background(
                    color = Color(book.background_color.parseAsColor()),
                    RoundedCornerShape(FableDimens.grid1pt5)
                ),
            contentAlignment = Alignment.TopCenter,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.clipToBounds()
                ) {
                    // The cover has horizontal padding only and is offset down by grid1pt5 inside
                    // a clipToBounds column. It therefore starts below the top of the tinted box,
                    // and its lowest grid1pt5 is cut off at the bottom edge. Its width follows
                    // from the fixed grid7pt5 height through bookCoverAspectRatio.
                    BookCover(
                        book,
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid1pt5)
                            .height(FableDimens.grid7pt5)
                            .bookCoverAspectRatio()
                            .clip(RoundedCornerShape(FableDimens.gridHalf))
                            .offset(y = FableDimens.grid1pt5),
                    )
                }
            }
        }
    }
}

/**
 * Preview with a short title and a single author.
 */
@Preview(name = "test", showBackground = true)
@Composable
fun BookAttachmentPreview() {
    BookAttachment(
        ActivityBook(
            id = "id",
            title = "A Court of Thorns and Roses",
            cover_image = "https://via.placeholder.com/140x100",
            authors = listOf(
                Author("Sarah J. Maas"),
            )
        ),
        onClick = { },
        onSeriesClick = {}
    )
}

/**
 * Preview with a longer title that wraps onto a second line.
 */
@Preview(name = "test", showBackground = true)
@Composable
fun BookAttachment2LineTitlePreview() {
    BookAttachment(
        ActivityBook(
            id = "id",
            title = "Rana Joon and the One and Only Now: Second Edition",
            cover_image = "https://via.placeholder.com/140x100",
            authors = listOf(
                Author("Shideh Etaat"),
            )
        ),
        onClick = { },
        onSeriesClick = {}
    )
}

/**
 * Preview with a title long enough to pass the two-line limit and be ellipsized.
 */
@Preview(name = "test", showBackground = true)
@Composable
fun BookAttachmentOver2LinesTitlePreview() {
    BookAttachment(
        ActivityBook(
            id = "id",
            title = "Sammy Espinoza's Last Review. A Novel with a long title. Second Edition with annotations",
            cover_image = "https://via.placeholder.com/140x100",
            authors = listOf(
                Author("Tehlor Kay Mejia"),
            )
        ),
        onClick = { },
        onSeriesClick = {}
    )
}
