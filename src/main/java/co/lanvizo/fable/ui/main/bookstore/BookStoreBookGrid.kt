/*
 * Draws a horizontally scrolling bookstore row of book covers, each with a bookmark button.
 * BookStoreBookGrid collects the row's book list from a flow seeded with the item's current list.
 * It picks the row count and height from the list size and lays out each entry through
 * bookGridItem. It then appends loading or error placeholder cells, one per row. BookWithBookmark
 * stacks an asynchronously loaded cover and a bookmark icon that sits partly outside the cover,
 * and each one passes the book, list id and list name to its own callback.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.utils.plusWidthParam

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

@Composable
fun BookStoreBookGrid(
    item: BookStorePageItem.BookListRowItem,
    handleClick: (Book, String, String) -> Unit,
    handleBookmarkClick: (Book, String, String) -> Unit,
    onScroll: () -> Unit,
) {
    // The flow is built once per item when collected, and the row first draws item.bookList as
    // passed until the flow emits.
    val collectAsState = remember(item) {
        // Wrapping the call in flow { } defers getFlowForBookList until collection starts rather
        // than running it during composition. emitAll then forwards every list the returned flow
        // emits.
        flow { emitAll(item.getFlowForBookList(item.bookList)) }
    }.collectAsStateWithLifecycle(initialValue = item.bookList)

    val bookList = collectAsState.value
    // A non-null bookCount wins over entries.size, so a list that reports a total before its
    // entries arrive can already get the taller layout. With bookCount null and 13 entries, 13 is
    // compared with the cutoff.
    val isBigGrid = (bookList.bookCount ?: bookList.entries.size) > BookStoreBookGridConstants.DUAL_ROW_GRID_CUTOFF
    val rowCount = if (isBigGrid) BookStoreBookGridConstants.ROWS_LARGE else BookStoreBookGridConstants.ROWS_SMALL
    // onPreScroll runs for each scroll delta before the grid consumes it, so onScroll fires on
    // every drag or fling step. Returning the default Offset.Zero consumes nothing, so the grid
    // still scrolls normally.
    val onScrollListener = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScroll()
                return super.onPreScroll(available, source)
            }
        }
    }

    // The height is chosen from the same isBigGrid flag as rowCount, so the fixed rows divide a
    // matching total height.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(rowCount),
        modifier = Modifier
            .height(if (isBigGrid) FableDimens.grid42pt5 else FableDimens.grid21pt5)
            .fillMaxWidth()
            .background(colorResource(item.bgColorRes))
            .padding(bottom = FableDimens.grid3pt5)
            .nestedScroll(onScrollListener),
        contentPadding = PaddingValues(horizontal = FableDimens.grid3),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid3),
        verticalArrangement = Arrangement.spacedBy(FableDimens.grid3)
    ) {
        // Real items
        for (book in bookList.entries) {
            // Each book takes one cell, and the grid fills columns top to bottom. No key is given,
            // so items are identified by position.
            item(span = { GridItemSpan(1) }) {
                bookGridItem(bookList, book, handleClick, handleBookmarkClick)
            }
        }

        // Placeholder cards while loading or after a fetch error
        if (bookList.isLoading) {
            // One placeholder per row fills exactly one extra column after the real entries. A
            // list that is both loading and errored shows only loading cells.
            for (index in 0 until rowCount) {
                item(span = { GridItemSpan(1) }) {
                    loadingItem(index)
                }
            }
        } else if (bookList.hasFetchError()) {
            for (index in 0 until rowCount) {
                item(span = { GridItemSpan(1) }) {
                    errorItem(index)
                }
            }
        }
    }
}

@Composable
internal fun InvisibleBook() {
    // With alpha 0 nothing is visible, but the composable still measures to a real book's size, so
    // it can hold space in a layout. Its callbacks do nothing.
    BookWithBookmark(
        Book(id = "placeholder-book", isbn = ""),
        "", "", { _, _, _ -> }, Modifier.alpha(0f)
    ) { _, _, _ -> }
}

@Composable
fun BookWithBookmark(
    book: Book,
    listId: String,
    listName: String,
    handleClick: (Book, String, String) -> Unit,
    modifier: Modifier = Modifier,
    handleBookmarkClick: (Book, String, String) -> Unit
) {
    // with brings the bookmark offset constants into scope unqualified.
    with(BookStoreBookGridConstants) {
        Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
            // plusWidthParam is applied only when cover_image is non-null. The placeholder
            // drawable shows while the image loads.
            Image(
                rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(book.cover_image?.plusWidthParam())
                        .placeholder(R.drawable.placeholder_book)
                        .build()
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .width(FableDimens.grid12)
                    .aspectRatio(.69f)
                    .clip(RoundedCornerShape(FableDimens.gridHalf))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = {
                            handleClick(book, listId, listName)
                        })
            )

            // This icon is declared after the cover, so it draws on top and takes touches where
            // the two overlap. The negative Y offset lifts it above the cover's top edge, and
            // absoluteOffset shifts it right even in right-to-left layouts.
            Image(
                painter = painterResource(R.drawable.ic_bookmark_add),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = FableDimens.grid7)
                    .absoluteOffset(BOOKMARK_OFFSET_X, -BOOKMARK_OFFSET_Y)
                    .size(FableDimens.grid5pt5)
                    .padding(FableDimens.grid1)
                    .clickable {
                        handleBookmarkClick(book, listId, listName)
                    }
            )
        }
    }
}

@Preview
@Composable
fun BookStoreGridPreviewSmall() {
    // No bookCount is set, so these 11 entries reach the size check through entries.size. The same
    // applies to the 13-entry list below.
    val bookList = BookList(
        entries = List(11) {
            Book(
                id = "id$it",
                isbn = "isbn$it",
            )
        },
        name = "",
        id = "list-a"
    )
    // The trailing empty lambda is the onScroll callback.
    BookStoreBookGrid(
        BookStorePageItem.BookListRowItem(
            bookList,
            { flow { emit(bookList) } },
            R.color.white,
            false,
            0,
        ),
        { _, _, _ -> },
        { _, _, _ -> },
    ) {}
}

@Preview
@Composable
fun BookStoreGridPreviewLarge() {
    val bookList = BookList(
        entries = List(13) {
            Book(
                id = "id$it",
                isbn = "isbn$it",
            )
        },
        name = "",
        id = "list-a"
    )
    BookStoreBookGrid(
        BookStorePageItem.BookListRowItem(
            bookList,
            { flow { emit(bookList) } },
            R.color.white,
            true,
            0,
        ),
        { _, _, _ -> },
        { _, _, _ -> },
    ) {}
}

@Preview
@Composable
fun BookPreview() {
    // handleBookmarkClick must be named because the defaulted modifier parameter comes before it.
    BookWithBookmark(Book(id = "1", isbn = ""), "", "", { _, _, _ -> }, handleBookmarkClick = { _, _, _ -> })
}
