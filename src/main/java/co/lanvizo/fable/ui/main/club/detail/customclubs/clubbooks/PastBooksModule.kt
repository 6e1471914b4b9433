/*
 * Draws a fixed-size square tile that sums up a club's past reads. When the list has entries, a
 * blurred, enlarged copy of the first cover fills the tile as a backdrop. Up to four covers are
 * fanned on top of it, and each one sends the same tapped event through onEvent. A null or empty
 * list shows right-aligned text instead. A separate loading variant draws the same frame with two
 * shimmering bars, and the previews cover the null, empty, one, three, four and loading cases.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubbooks

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailReadingEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.PastBook
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookCoverConstants
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

/*

This is the composable for a club's past books on the custom club screen.
If there are no books to show, it just displays text.
If there are one or more past books, show them.

*/
@Composable
fun PastBooksModule(
    books: List<PastBook>?,
    onEvent: (CustomClubDetailEvent) -> Unit
) {
    // Padding comes before clip and background, so the top and end gaps sit outside the rounded
    // panel. The width and height set after the padding size only the inner square, so the tile
    // takes up grid14 plus that padding. The clip also trims the backdrop and the covers pushed
    // past the bottom edge.
    Row(
        modifier = Modifier
            .padding(
                top = FableDimens.grid1pt5,
                end = FableDimens.grid1pt5
            )
            .clip(
                shape = RoundedCornerShape(FableDimens.grid2pt5)
            )
            .background(FableColors.pearlExtraLight)
            .border(
                width = FableDimens.gridQuarter,
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2pt5)
            )
            .width(FableDimens.grid14)
            .height(FableDimens.grid14),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Null and empty lists both take the else branch. Once the null check passes, the compiler
        // smart-casts books to a non-null list.
        if (books != null && books.isNotEmpty()) {
            // Box draws its children in declaration order, so the backdrop below is painted first
            // and every cover lands on top of it.
            Box(contentAlignment = Alignment.TopStart) {
                // The first cover is scaled four times, tilted by -30 degrees and blurred by 20dp,
                // which turns it into a soft colour wash instead of a readable picture. The outer
                // Row's clip keeps the oversized image inside the rounded tile.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(books.getOrNull(0)?.bookImage)
                        .error(R.drawable.placeholder_book)
                        .placeholder(R.drawable.placeholder_book)
                        .build(),
                    contentDescription = books.getOrNull(0)?.bookTitle,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .graphicsLayer(scaleX = 4.0f, scaleY = 4.0f)
                        .rotate(-30.0f)
                        .blur(20.dp)
                )
                // Covers are declared from index 3 down to 0, so the first book is drawn last and
                // sits on top of the pile. Each slot appears only if getOrNull finds an entry: a
                // two-book list shows indices 1 and 0, and a fifth book or more is ignored. Each
                // back cover has a fixed height, horizontal padding on one side, then aspectRatio.
                // The padded slot is centered at the bottom while the cover keeps to one edge of
                // it. For example, end = grid7 places the cover grid7/2 left of center. A positive
                // y offset pushes the deeper covers further below the tile edge.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // four books
                    books.getOrNull(3)?.let { book ->
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(book.bookImage)
                                .placeholder(R.drawable.placeholder_book)
                                .error(R.drawable.placeholder_book)
                                .build(),
                            contentDescription = book.bookTitle,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .height(FableDimens.grid10)
                                .offset(y = FableDimens.grid3)
                                .padding(start = FableDimens.gridZero, end = FableDimens.grid7)
                                .rotate(-16.0f)
                                .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                                .clip(shape = RoundedCornerShape(FableDimens.grid1))
                                .clickable {
                                    // Every cover sends the same OnPastReadsTapped event without
                                    // any book id, so the handler cannot tell which cover was
                                    // tapped.
                                    onEvent(CustomClubDetailReadingEvent.OnPastReadsTapped)
                                }
                        )
                    }
                    // three books
                    books.getOrNull(2)?.let { book ->
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(book.bookImage)
                                .placeholder(R.drawable.placeholder_book)
                                .error(R.drawable.placeholder_book)
                                .build(),
                            contentDescription = book.bookTitle,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .height(FableDimens.grid10)
                                .offset(y = FableDimens.grid2)
                                .padding(start = FableDimens.grid7, end = FableDimens.gridZero)
                                .rotate(10.0f)
                                .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                                .clip(shape = RoundedCornerShape(FableDimens.grid1))
                                .clickable {
                                    // This slot uses start padding rather than end padding and a
                                    // positive rotation, so the third book leans right while the
                                    // second and fourth lean left.
                                    onEvent(CustomClubDetailReadingEvent.OnPastReadsTapped)
                                }
                        )
                    }
                    // two books
                    books.getOrNull(1)?.let { book ->
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(book.bookImage)
                                .placeholder(R.drawable.placeholder_book)
                                .error(R.drawable.placeholder_book)
                                .build(),
                            contentDescription = book.bookTitle,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .height(FableDimens.grid10)
                                .offset(y = FableDimens.grid1)
                                .padding(start = FableDimens.gridZero, end = FableDimens.grid4)
                                .rotate(-8.0f)
                                .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                                .clip(shape = RoundedCornerShape(FableDimens.grid1))
                                .clickable {
                                    // The second book has the smallest offset (grid1) and tilt (-8
                                    // degrees), so it sits just behind the front cover.
                                    onEvent(CustomClubDetailReadingEvent.OnPastReadsTapped)
                                }
                        )
                    }
                    // one book
                    books.getOrNull(0)?.let { book ->
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(book.bookImage)
                                .placeholder(R.drawable.placeholder_book)
                                .error(R.drawable.placeholder_book)
                                .build(),
                            contentDescription = book.bookTitle,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .height(FableDimens.grid10pt5)
                                .padding(start = FableDimens.grid2, end = FableDimens.grid2)
                                .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                                .clip(
                                    shape = RoundedCornerShape(
                                        topStart = FableDimens.grid1,
                                        topEnd = FableDimens.grid1
                                    )
                                )
                                .clickable {
                                    // The front cover is slightly taller (grid10pt5), has no
                                    // offset and rounds only its top corners, so its flat bottom
                                    // edge meets the tile's bottom. The backdrop has no click
                                    // handler, so tapping the area around the covers sends
                                    // nothing.
                                    onEvent(CustomClubDetailReadingEvent.OnPastReadsTapped)
                                }
                        )
                    }
                }
            }
        } else {
            // The inner Row fills the tile, and End plus Bottom place the message in the
            // bottom-right corner.
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                // The newline splits the message over two lines, and TextAlign.End right-aligns
                // both lines against the corner.
                Text(
                    text = "No past\ndiscussions",
                    modifier = Modifier.padding(
                        end = FableDimens.grid1pt5,
                        bottom = FableDimens.grid1pt5
                    ),
                    color = FableColors.graphite,
                    textAlign = TextAlign.End,
                    style = FableTextStyles.SubHead.XS
                )
            }
        }
    }
}

/**
 * The outer modifier chain repeats PastBooksModule's frame (padding, clip, background, border and
 * the grid14 square). Because of this, the loading tile has the same size and spacing as the
 * loaded tile that replaces it.
 */
@Composable
fun LoadingPastBooksModule() {
    // A single shimmer highlight is built once and shared by both bars.
    val shimmerColor = PlaceholderHighlight.shimmer(highlightColor = FableColors.pearl)
    val boxShape = RoundedCornerShape(FableDimens.grid2)

    Row(
        modifier = Modifier
            .padding(
                top = FableDimens.grid1pt5,
                end = FableDimens.grid1pt5
            )
            .clip(
                shape = RoundedCornerShape(FableDimens.grid2pt5)
            )
            .background(FableColors.pearlExtraLight)
            .border(
                width = FableDimens.gridQuarter,
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2pt5)
            )
            .width(FableDimens.grid14)
            .height(FableDimens.grid14),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This Column fills the tile and pushes its children to the bottom-right, close to where
        // the empty-state text is drawn.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = FableDimens.grid1pt5, bottom = FableDimens.grid1),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            // This is an empty Column that exists only to carry the placeholder drawing. It is a
            // wide grid8 bar stacked above a narrower grid4 bar, which suggests two lines of
            // right-aligned text.
            Column(
                modifier = Modifier
                    .placeholder(
                        visible = true,
                        shape = boxShape,
                        color = FableColors.pearlExtraLight,
                        highlight = shimmerColor
                    )
                    .width(FableDimens.grid8)
                    .height(FableDimens.grid2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            }
            // A small gap keeps the two shimmering bars apart instead of letting them merge into
            // one block.
            Spacer(modifier = Modifier.height(FableDimens.gridHalf))
            Column(
                modifier = Modifier
                    .placeholder(
                        visible = true,
                        shape = boxShape,
                        color = FableColors.pearlExtraLight,
                        highlight = shimmerColor
                    )
                    .width(FableDimens.grid4)
                    .height(FableDimens.grid2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            }
        }
    }
}

/**
 * An empty list goes through the same else branch as null, so this preview and the next one should
 * both show the two-line message.
 */
@Preview("PastBooksModule - empty")
@Composable
fun PastBooksModuleEmptyPreview() {
    PastBooksModule(
        books = listOf(),
        onEvent = {}
    )
}

/**
 * A null list checks that the composable draws the empty-state tile without any books.
 */
@Preview("PastBooksModule - null")
@Composable
fun PastBooksModuleNullPreview() {
    PastBooksModule(
        books = null,
        onEvent = {}
    )
}

/**
 * Renders the shimmer state by itself, so it can be compared side by side with the loaded
 * previews.
 */
@Preview("LoadingPastBooksModule")
@Composable
fun LoadingPastBooksModulePreview() {
    LoadingPastBooksModule()
}

/**
 * One book fills the backdrop and the front slot only, because getOrNull returns null for indices
 * 1 to 3.
 */
@Preview("PastBooksModule - 1 book")
@Composable
fun PastBooksModuleOneBookPreview() {
    PastBooksModule(
        listOf(
            PastBook("id1", "image1", "title1"),
        ),
        onEvent = {}
    )
}

/**
 * Three books fill indices 0 to 2, leaving the deepest, most-offset slot (index 3) empty.
 */
@Preview("PastBooksModule - 3 books")
@Composable
fun PastBooksModuleThreeBooksPreview() {
    PastBooksModule(
        listOf(
            PastBook("id1", "image1", "title1"),
            PastBook("id2", "image2", "title2"),
            PastBook("id3", "image3", "title3"),
        ),
        onEvent = {}
    )
}

/**
 * Four books fill every slot, which shows the complete fanned stack.
 */
@Preview("PastBooksModule - 4 books")
@Composable
fun PastBooksModuleFourBooksPreview() {
    PastBooksModule(
        listOf(
            PastBook("id1", "image1", "title1"),
            PastBook("id2", "image2", "title2"),
            PastBook("id3", "image3", "title3"),
            PastBook("id4", "image4", "title4"),
        ),
        onEvent = {}
    )
}
