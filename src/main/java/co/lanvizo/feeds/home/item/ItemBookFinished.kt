/*
 * Draws the home-feed card for a finished book: a full-width, fixed-height row with rounded
 * corners, a light background and a confetti drawable stretched over it, with the book cover
 * centred along its bottom edge. Tapping anywhere on the card sends one OnReadingProgressLogClick
 * event to the caller's onEvent handler. The cover is loaded asynchronously by Coil, and a
 * placeholder is shown until the image arrives.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.R as CoreChatMessageR
import co.lanvizo.data.Book
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R as CoreR
import co.lanvizo.uiutils.bookCoverAspectRatio
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Holds no state of its own: everything it draws comes from its arguments, and its only output is
 * the event passed to onEvent.
 */
@Composable
fun ItemBookFinished(
    homeFeedItemId: String,
    readingProgressLogId: String,
    book: Book,
    onEvent: (HomeFeedItemEvent) -> Unit
) {

    // Modifier order matters here: clip comes before background and paint so that the fill and the
    // confetti are cut to the rounded shape, and before clickable so that the touch feedback is
    // cut to it as well.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid3)
            .height(200.dp)
            .clip(RoundedCornerShape(FableDimens.grid2))
            .background(FableColors.pearlUltraLight)
            .paint(
                painterResource(R.drawable.confetti),
                contentScale = ContentScale.FillBounds,
            )
            .clickable {
                // The event is built on each tap from the current arguments, so it carries the
                // log, book and feed-item ids shown at that moment.
                onEvent(
                    HomeFeedItemEvent.OnReadingProgressLogClick(
                        readingProgressLogId = readingProgressLogId,
                        bookId = book.id,
                        homeFeedItemId = homeFeedItemId
                    )
                )
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        // With Bottom alignment, the downward offset of grid1 pushes the cover past the row's
        // bottom edge, where the row's clip cuts it off. Crop fills the box set by
        // bookCoverAspectRatio without leaving empty bands.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(book.cover_image)
                .placeholder(CoreR.drawable.placeholder_book)
                .build(),
            contentDescription = stringResource(CoreChatMessageR.string.book_image),
            modifier = Modifier
                .offset(y = FableDimens.grid1)
                .height(FableDimens.grid21)
                .shadow(FableDimens.grid1, RoundedCornerShape(FableDimens.grid1))
                .bookCoverAspectRatio()
                .clip(RoundedCornerShape(FableDimens.grid1)),
            contentScale = ContentScale.Crop,
        )
    }
}
