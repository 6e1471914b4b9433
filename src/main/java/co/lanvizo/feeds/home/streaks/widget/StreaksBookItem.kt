/*
 * Draws one currently-reading book as a tappable tile for a lazy list. A tap sends an OnBookTapped
 * event with the book's id, then scrolls the given list so that this item's index comes into view.
 * Layers stack inside one Box: an optional selection outline, then a coloured tile holding the
 * cover, and on that tile an optional read-today check badge and an optional progress pill. Two
 * previews at the end show the unselected and selected states.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.CurrentlyReadingBookItem
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.utils.parseAsColor

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.RoundedCornersTransformation

import kotlinx.coroutines.launch

/**
 * Keeps the progress pill from shrinking below this width when the formatted percentage is short,
 * such as a single digit.
 */
private val PROGRESS_MIN_WIDTH = 30.dp

@Composable
fun StreaksBookItem(
    index: Int,
    bookItem : CurrentlyReadingBookItem,
    state : LazyListState?,
    onEvent : (ReadingStreakEvent) -> Unit
) {
    // The scroll is a suspend call, so it needs a scope tied to this composable rather than
    // running inside the click lambda.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .padding(top = FableDimens.gridHalf)
            .clickable { onEvent(ReadingStreakEvent.OnBookTapped(bookItem.id))
                // The event is sent first and the scroll is only launched, so the scroll runs
                // after onEvent returns. With a null state, as in the previews, the safe call
                // skips the scroll.
                coroutineScope.launch {
                    state?.animateScrollToItem(index = index)
                }
            }
        ,
        contentAlignment = Alignment.TopStart
    ){

        // Border and background come before padding, so they span the padded area around a grid12
        // box. That is larger than the inner tile's padded grid11 box, and since both are centred
        // the outline frames the tile.
        if (bookItem.isBookSelectedByUser) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .border(
                        width = FableDimens.gridOnePixel,
                        color = FableColors.graphite,
                        shape = RoundedCornerShape(FableDimens.grid1pt5)
                    )
                    .background(
                        color = FableColors.transparent,
                        shape = RoundedCornerShape(FableDimens.grid1pt5)
                    )
                    .padding(
                        start = FableDimens.grid1,
                        top = FableDimens.grid1,
                        end = FableDimens.grid1
                    )
                    .height(FableDimens.grid12)
                    .width(FableDimens.grid12),
            )
        }

        // The tile colour is built from the parsed backgroundColor string, such as "#AABDA0" in
        // the preview. With no bottom padding and BottomCenter alignment, the cover sits flush on
        // the tile's bottom edge.
        Box(
            modifier = Modifier
                .background(
                    color = Color(bookItem.backgroundColor.parseAsColor()),
                    shape = RoundedCornerShape(FableDimens.grid1)
                )
                .padding(
                    start = FableDimens.grid1,
                    top = FableDimens.grid1,
                    end = FableDimens.grid1
                )
                .height(FableDimens.grid11)
                .width(FableDimens.grid11)
                .align(alignment = Alignment.Center),
            contentAlignment = Alignment.BottomCenter,
        ) {


            // The cover is a fixed grid7pt5 by grid10 box, and Coil rounds its corners by 4
            // pixels. The placeholder drawable shows while the image loads.
            AsyncImage(
                modifier = Modifier
                    .height(FableDimens.grid10)
                    .width(FableDimens.grid7pt5),
                model = ImageRequest.Builder(context)
                    .data(bookItem.coverImage)
                    .transformations(RoundedCornersTransformation(4f))
                    .scale(Scale.FIT)
                    .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird)
                    .build(),
                contentScale = ContentScale.FillHeight,
                contentDescription = stringResource(id = co.lanvizo.core.chatmessage.R.string.book_image)
            )

            // Its own TopEnd alignment overrides the tile's BottomCenter, which puts the badge in
            // the tile's top-right corner.
            if (bookItem.isBookReadToday) {
                Image(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(FableDimens.gridQuarter)
                        .shadow(
                            elevation = FableDimens.grid2,
                        )
                        .size(FableDimens.grid3),
                    painter = painterResource(id = R.drawable.ic_check_mark),
                    contentDescription = null
                )
            }


            // The pill takes the tile's BottomCenter alignment, so it overlaps the lower part of
            // the cover. It is a disabled button that never handles clicks, and its disabled
            // colours match the enabled ones so it still looks active.
            if (bookItem.readingProgressPercentage != null) {
                TextButton(onClick = {

                },
                    modifier = Modifier.defaultMinSize(minWidth = PROGRESS_MIN_WIDTH, minHeight = FableDimens.grid3),
                    enabled = false,
                    shape = RoundedCornerShape(FableDimens.grid2pt5),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = FableColors.white,
                        contentColor = FableColors.graphite,
                        disabledContainerColor = FableColors.white,
                        disabledContentColor = FableColors.graphite
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        disabledElevation = FableDimens.grid2
                    )) {
                    // The percentage is passed as the format argument of the string resource. The
                    // selected preview's 45 is inserted into that string.
                    Text(
                        text = stringResource(
                            id = R.string.reading_progress_percentage,
                            bookItem.readingProgressPercentage
                        ),
                        color = FableColors.Legacy.graphite,
                        style = FableTextStyles.Labels.m
                    )
                }
            }
        }
    }
}

/**
 * Unselected, read today and with no progress: this shows the tile, the cover and the check badge,
 * with no outline or pill.
 */
@Preview
@Composable
fun StreaksBookItemPreview() {
    StreaksBookItem(0, CurrentlyReadingBookItem(
        id = "some-id",
        title = "My Book Title",
        subtitle = "My Book Subtitle",
        coverImage = "",
        backgroundColor = "#AABDA0",
        isBookSelectedByUser = false,
        isBookReadToday = true
    ), null) {}
}

/**
 * Selected, not read today and with 45 progress: this shows the outline and the pill but no check
 * badge.
 */
@Preview
@Composable
fun StreaksBookItemSelectedPreview() {
    StreaksBookItem(0, CurrentlyReadingBookItem(
        id = "some-id",
        title = "My Book Title",
        subtitle = "My Book Subtitle",
        coverImage = "",
        backgroundColor = "#C16B5B",
        readingProgressPercentage = 45,
        isBookSelectedByUser = true,
        isBookReadToday = false
    ), null) {}
}
