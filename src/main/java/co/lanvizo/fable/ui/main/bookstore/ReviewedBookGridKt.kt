/*
 * Draws the bookstore's recently reviewed carousel: a heading, a subtitle, then a horizontally
 * scrolling row with one card per book in the item's set. ReviewedBookGrid turns the set into a
 * list and gives each card the whole list plus its index. ReviewedBook reads its own entry and
 * stacks a coloured tile, the cover, a bookmark button, a star rating pill and the popular emoji.
 * Taps on the cover or bookmark pass that card's Book to the matching callback, and scrolling
 * inside the row calls trackScroll.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Book
import co.lanvizo.fable.R
import co.lanvizo.reviews.R as Reviews
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as UI
import co.lanvizo.uiutils.contentDescription
import co.lanvizo.uiutils.resource
import co.lanvizo.utils.parseAsColor
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * The three lambdas run only from input handlers (taps and nested pre-scroll), never during
 * composition.
 */
@Composable
fun ReviewedBookGrid(
    item: BookStorePageItem.RecentlyReviewedCarouselItem,
    handleClick: (Book) -> Unit,
    handleBookmarkClick: (Book) -> Unit,
    trackScroll: () -> Unit
) {
    // Start and end padding are zero so the row can scroll edge to edge; each text and the row's
    // content padding add their own grid3 inset instead.
    Column(
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = 0.dp,
                top = FableDimens.grid3,
                bottom = FableDimens.grid2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(start = FableDimens.grid3),
            text = stringResource(id = R.string.recently_reviewed),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.bookstore
        )

        Text(
            modifier = Modifier
                .padding(start = FableDimens.grid3, bottom = FableDimens.grid2),
            text = stringResource(id = R.string.members_talking_about),
            color = FableColors.graphiteLight,
            style = FableTextStyles.Specialized.bookstore
        )

        // Reports every scroll of the row before it is consumed
        val onScrollListener = remember {
            // remember has no key, so this connection keeps the trackScroll captured at first
            // composition even if a different lambda is passed later.
            object : NestedScrollConnection {
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Runs once per scroll delta offered to the connection, so one drag or fling
                    // calls trackScroll many times.
                    trackScroll.invoke()
                    // The default implementation consumes nothing (Offset.Zero), so the row still
                    // scrolls by the full delta.
                    return super.onPreScroll(available, source)
                }
            }
        }

        // Horizontal content padding of grid3 lines the first card up with the headings while
        // scrolled cards can still reach the screen edges.
        LazyRow(
            modifier = Modifier
                .height(196.dp)
                .fillMaxWidth()
                .nestedScroll(onScrollListener),
            horizontalArrangement = Arrangement.spacedBy(FableDimens.grid2),
            contentPadding = PaddingValues(
                horizontal = FableDimens.grid3,
                vertical = 0.dp
            )
        ) {
            // The set is copied to a list once per content pass so each index below refers to the
            // same entry; row order follows the set's iteration order.
            val reviewedBooks = item.reviewedBooks.toList()

            // Items get no key, so they are identified by position; with four books this emits
            // four items, and item 2 draws reviewedBooks[2].
            reviewedBooks.forEachIndexed { index, _ ->
                item {
                    ReviewedBook(
                        handleClick,
                        handleBookmarkClick,
                        reviewedBooks,
                        index
                    )
                }
            }
        }
    }
}

@Composable
private fun ReviewedBook(
    handleClick: (Book) -> Unit,
    handleBookmarkClick: (Book) -> Unit,
    reviewedBooks: List<Book>,
    i: Int
) {
    // The index comes from forEachIndexed over this same list, so it is always in range.
    val reviewedBook = reviewedBooks[i]

    // The card is a grid23 square, and the inner Box's fixed 232 by 208 dp request is coerced to
    // fit within these bounds.
    Column(
        modifier = Modifier
            .width(FableDimens.grid23)
            .height(FableDimens.grid23),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = Color(reviewedBook.background_color.parseAsColor()),
                    shape = RoundedCornerShape(FableDimens.grid1pt5)
                )
                .width(232.dp)
                .height(208.dp),
            contentAlignment = Alignment.Center
        ) {
            // Holds the cover and the bookmark icon; TopCenter aligns the tops of both.
            Box(
                modifier = Modifier
                    .size(FableDimens.grid15)
                    .padding(horizontal = FableDimens.grid1pt5),
                contentAlignment = Alignment.TopCenter
            ) {
                val context = LocalContext.current
                // The placeholder drawable shows until the small cover loads, which then
                // crossfades in.
                val painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(data = reviewedBook.cover_image_small)
                        .apply {
                            placeholder(UI.drawable.placeholder_book)
                            crossfade(true)
                        }
                        .build()
                )

                // Width follows height through the 0.66 ratio (a 100 dp tall cover is 66 dp wide),
                // and clip precedes clickable so the ripple stays inside the rounded corners.
                Image(
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .height(FableDimens.grid17pt5)
                        .aspectRatio(
                            ratio = 0.66f,
                            matchHeightConstraintsFirst = true
                        )
                        .clip(
                            shape = RoundedCornerShape(FableDimens.grid1)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple()
                        ) {
                            handleClick(
                                reviewedBook
                            )
                        }
                )

                // absoluteOffset ignores layout direction, so the up-left shift is the same in
                // RTL; clickable follows the inner grid1 padding, so only the area inside that
                // padding takes taps.
                Image(
                    modifier = Modifier
                        .padding(start = FableDimens.grid7)
                        .absoluteOffset(
                            x = -ReviewedBookGridConstants.BOOKMARK_OFFSET_X,
                            y = -ReviewedBookGridConstants.BOOKMARK_OFFSET_Y
                        )
                        .size(FableDimens.grid5pt5)
                        .padding(FableDimens.grid1)
                        .clickable {
                            handleBookmarkClick(reviewedBook)
                        },
                    painter = painterResource(id = UI.drawable.ic_bookmark_add),
                    contentDescription = null
                )
            }

            // Aligned to the tile's bottom-start corner; when calculated_fields or review_average
            // is null the pill is given 0f.
            CompactStarRatingPill(
                StarRatingState(reviewedBook.calculated_fields?.review_average ?: 0f),
                modifier = Modifier.align(Alignment.BottomStart),
                values = PaddingValues(
                    start = FableDimens.grid1,
                    bottom = FableDimens.grid1
                )
            )

            // Fills the whole tile so the emoji can sit at its bottom centre, drawn over the cover
            // because it comes later.
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Null when the book has no calculated fields or no popular reaction; both the
                // description and the image below branch on this.
                val popularEmojiModel = reviewedBook.calculated_fields?.popular_emoji_reaction

                // The -12 dp vertical offset lifts the emoji up from the tile's bottom edge.
                AsyncImage(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(FableDimens.grid6)
                        .offset(y = -(12).dp),
                    contentDescription = stringResource(
                        id = if (popularEmojiModel != null) {
                            popularEmojiModel.contentDescription()
                        } else {
                            Reviews.string.emoji_rating_title
                        }
                    ),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(
                            popularEmojiModel?.resource()
                        )
                        .build()
                )
            }
        }
    }
}

/**
 * Renders four books with distinct ids and empty titles and no-op callbacks.
 */
@Preview("Reviewed Book Grid")
@Composable
fun Preview() {
    // Passing a set here means duplicate books would collapse into one card.
    ReviewedBookGrid(
        BookStorePageItem.RecentlyReviewedCarouselItem(
            reviewedBooks = setOf(
                Book(id = "1", title = ""),
                Book(id = "2", title = ""),
                Book(id = "3", title = ""),
                Book(id = "4", title = ""),
            ),
            0
        ),
        handleClick = {},
        handleBookmarkClick = {},
        trackScroll = {}
    )
}
