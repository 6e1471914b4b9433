/*
 * Shows books as a grid of cover images with a fixed number of columns, and reports user actions
 * upward through a single onEvent callback. BooksList builds one grid cell per book with
 * BookListItem. It shares its grid state with a scroll-end check that sends OnScrollToBottom. Each
 * cell sends OnBookClick when its cover is tapped and OnBookmarkIconClick from the icon over the
 * cover, and both carry that cell's book. Two previews render the grid with repeated sample books
 * at phone and tablet sizes.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BookmarkAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Book
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.ScrolledToBottom
import co.lanvizo.uiutils.BookCoverConstants
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun BooksList(
    books: List<Book>,
    onEvent: (PaginatingBookGridEvent) -> Unit
) {
    // Remembered so the scroll position survives recomposition; the same state object drives both
    // the grid and the scroll-end check below.
    val listState = rememberLazyGridState()

    // The column count comes from the is_tablet boolean resource, so the device configuration
    // picks either the tablet or the phone constant.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (booleanResource(R.bool.is_tablet)) FreeEbooksListConstants.EBOOKS_LIST_COLUMNS_TABLET else FreeEbooksListConstants.EBOOKS_LIST_COLUMNS_PHONE),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(FableDimens.grid3),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid3),
    ) {
        // The index is ignored and no key is given, so Compose tracks each cell by its position in
        // the list rather than by book.
        books.forEachIndexed { _, book ->
            item {
                BookListItem(book = book, onEvent = onEvent)
            }
        }
    }

    // Asks for the next page once the grid has been scrolled to its end
    listState.ScrolledToBottom(onScrollEnd = remember(onEvent) { { onEvent(PaginatingBookGridEvent.OnScrollToBottom) } })
}

@Composable
fun BookListItem(book: Book, onEvent: (PaginatingBookGridEvent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO),
        contentAlignment = Alignment.TopEnd,
    ) {
        // The cover fills the whole box and is stretched to its bounds; clickable comes after
        // clip, so the tap area matches the rounded, clipped shape.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(book.cover_image_small)
                .placeholder(drawableResId = R.drawable.placeholder_book)
                .crossfade(true)
                .build(),
            contentDescription = book.title,
            modifier = Modifier
                .clip(RoundedCornerShape(2.dp))
                .fillMaxSize()
                .clickable { onEvent(PaginatingBookGridEvent.OnBookClick(book)) },
            contentScale = ContentScale.FillBounds,
        )

        // The Box aligns this button to the top end, and absoluteOffset then shifts it right by
        // the X constant and up by the Y constant, regardless of layout direction.
        IconButton(
            onClick = { onEvent(PaginatingBookGridEvent.OnBookmarkIconClick(book)) },
            modifier = Modifier.absoluteOffset(
                x = PaginatingBookListConstants.BOOKMARK_OFFSET_X,
                y = -PaginatingBookListConstants.BOOKMARK_OFFSET_Y
            ),
            content = {
                Icon(
                    imageVector = Icons.Rounded.BookmarkAdd,
                    contentDescription = null
                )
            }
        )
    }
}


@Preview(name = "PHONE")
@Preview(name = "PHONE-LANDSCAPE", widthDp = 640, heightDp = 360)
@Composable
fun FreeEbookItemsPreviewPhone() {
    // One sample book, repeated three times, is enough to show how the cells are laid out at phone
    // widths.
    val book =
        Book(
            id = "id",
            cover_image_small = "https://images.example/covers/sample-cover.jpg?w=640",
            title = ""
        )

    BooksList(books = listOf(book, book, book), onEvent = {})
}


@Preview(name = "TABLET", device = Devices.PIXEL_C)
@Preview(name = "TABLET-LANDSCAPE", widthDp = 1280, heightDp = 800)
@Composable
fun FreeEbookItemsPreviewTablet() {
    val book =
        Book(
            id = "id",
            cover_image_small = "https://images.example/covers/sample-cover.jpg?w=640",
            title = ""
        )

    // Five copies give the wider tablet grid more cells to lay out.
    BooksList(books = listOf(book, book, book, book, book), onEvent = {})
}
