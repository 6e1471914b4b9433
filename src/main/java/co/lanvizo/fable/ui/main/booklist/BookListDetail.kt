/*
 * Renders one book list's detail screen as a scrollable adaptive grid. The grid holds a full-width
 * header, an optional search field, then a loading placeholder, an empty-search message, an
 * empty-list message, or one card per book, followed by a paging item and a last full-width item.
 * Every user action leaves through the single onEvent callback. The only local state is the search
 * text and the grid scroll position. Paging follows visibility: while the item keyed "LoadingView"
 * is on screen and state.nextUrl is non-null, OnScrollToBottom is sent.
 */
package co.lanvizo.fable.ui.main.booklist

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.MediaType
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.ReadingStatus
import co.lanvizo.data.UserBookListV2
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.isItemVisible
import co.lanvizo.ui.views.DevicePreviews

@Composable
fun BookListDetail(state: BookListDetailState, onEvent: (BookListDetailEvent) -> Unit) {
    // Seeded from filterState only on first composition, so later changes to
    // state.filterState?.searchText do not reset it. The search field receives it as a mutable
    // holder.
    val searchText = remember { mutableStateOf(state.filterState?.searchText) }
    val gridState = rememberLazyGridState()
    // derivedStateOf makes readers recompose only when the comparison flips, not on every scroll
    // offset. Index 0 gives false; index 1 or 5 gives true.
    val showScrollToTop = remember { derivedStateOf { gridState.firstVisibleItemIndex > 0 } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Legacy.white)
    ) {
        // Adaptive(360.dp) fits as many columns of at least 360dp as the width allows. A screen
        // about 800dp wide gets two columns; a 400dp phone gets one.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(360.dp),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            horizontalArrangement = Arrangement.spacedBy(FableDimens.grid4),
        ) {
            // maxLineSpan makes the header fill a whole row whatever the column count is.
            item(
                span = { GridItemSpan(this.maxLineSpan) },
                content = { BookListDetailHeader(state.list, state, state.currentUserList, onEvent = onEvent) }
            )

            // No span is given here, so on multi-column layouts the search field takes a single
            // cell.
            if (state.showSearchTextField) {
                item {
                    BookListDetailSearchField(searchText, onEvent = onEvent)
                }
            }

            // These branches exclude each other and are checked in order: loading beats
            // empty-search, which beats the plain empty state. If none holds, nothing is added
            // here.
            if (state.isLoading) {
                item {
                    ComposableSingletonsBookListDetailKt.`lambda-3`(this)
                }
            } else if (state.showEmptySearchState) {
                item(
                    span = { GridItemSpan(this.maxLineSpan) }
                ) {
                    // A null list falls back to MediaType.book for the empty-search message.
                    BooklistEmptySearchState(type = state.list?.mediaType ?: MediaType.book)
                }
            } else if (state.showEmptyState) {
                item(
                    span = { GridItemSpan(this.maxLineSpan) }
                ) {
                    BooklistEmptyState(type = state.list?.mediaType, onEvent = onEvent)
                }
            }

            // Books are skipped while loading even if state.books is non-empty. Keys come from
            // book.id, so ids must be unique in the list, because the lazy grid rejects duplicate
            // keys.
            if (!state.isLoading) {
                itemsIndexed(
                    state.books,
                    key = { _, bookState ->  bookState.book.id }
                ) { _, bookState ->
                    BookItem(state = bookState, listState = state, onEvent = onEvent)
                }
            }

            // This item exists only while another page can be fetched. Its key is what the
            // visibility check below looks up, so the two strings must stay equal.
            if (state.nextUrl != null) {
                item(key = "LoadingView", content = {
                    ComposableSingletonsBookListDetailKt.`lambda-4`(this)
                })
            }

            // Always appended last, spanning the full row after the books or the paging item.
            item(
                span = { GridItemSpan(this.maxLineSpan) },
                content = {
                    ComposableSingletonsBookListDetailKt.`lambda-5`(this)
                }
            )
        }

        // Request the next page once the loading item at the end of the grid is visible
        if ((gridState.isItemVisible("LoadingView").value) &&
            (state.nextUrl != null)) {
            // Runs on every recomposition while the item stays visible, so the same page can
            // trigger OnScrollToBottom more than once.
            onEvent(BookListDetailEvent.OnScrollToBottom)
        }

        // Drawn after the grid inside the Box, so it overlays the grid. It appears once the first
        // visible item index passes 0, that is, once the full header has scrolled off.
        AnimatedVisibility(
            visible = showScrollToTop.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            BookListDetailHeaderCollapsed(state.list, onEvent = onEvent)
        }

        // The add button appears only when the list belongs to the current user. The same flag
        // also reaches the header.
        if (state.currentUserList) {
            val view = LocalView.current
            // Anchored bottom-end with 20dp padding so it floats over the grid's last rows.
            FloatingActionButton(
                onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    onEvent(BookListDetailEvent.Add)
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp),
                shape = CircleShape,
                containerColor = FableColors.blue
            ) {
                ComposableSingletonsBookListDetailKt.`lambda-6`()
            }
        }
    }
}

@DevicePreviews
@Composable
fun BookListPreviewLoading() {
    // Preview state with no list and no books, the third constructor argument set to true.
    BookListDetail(BookListDetailState(null, emptyList(), true), {})
}

@DevicePreviews
@Composable
fun BookListPreview() {
    val book1 = Book(
        authors = listOf(
            Author(
                name = "Jane Doe"
            )
        ),
        reading_progress = ReadingProgress(
            current_percentage = 50
        ),
        id = "2",
        isbn = "isbn",
        title = "Book title"
    )

    val book2 = Book(
        authors = listOf(
            Author(
                name = "Jane Doe"
            )
        ),
        reading_progress = ReadingProgress(
            status = ReadingStatus.FINISHED
        ),
        id = "3",
        isbn = "isbn2",
        title = "Book title 2"
    )

    // Sample list whose count of 2 matches its two books. The first book is half read and the
    // second finished, so both progress styles appear.
    val currentUserList = UserBookListV2(
        name = "Currently Reading",
        description = "Books I'm Currently Reading",
        books = listOf(
            book1,
            book2
        ),
        mediaType = MediaType.book,
        count = 2,
        id = "1",
    )

    BookListDetail(
        BookListDetailState(
            currentUserList,
            emptyList(),
            true,
        ),
        {}
    )
}

@DevicePreviews
@Composable
fun BookListPreviewTablet() {
    // Same data as BookListPreview; on wider preview devices the 360dp adaptive columns produce
    // more than one column.
    val book1 = Book(
        authors = listOf(
            Author(
                name = "Jane Doe"
            )
        ),
        reading_progress = ReadingProgress(
            current_percentage = 50
        ),
        id = "2",
        isbn = "isbn",
        title = "Book title"
    )

    val book2 = Book(
        authors = listOf(
            Author(
                name = "Jane Doe"
            )
        ),
        reading_progress = ReadingProgress(
            status = ReadingStatus.FINISHED
        ),
        id = "3",
        isbn = "isbn2",
        title = "Book title 2"
    )

    val currentUserList = UserBookListV2(
        name = "Currently Reading",
        description = "Books I'm Currently Reading",
        books = listOf(
            book1,
            book2
        ),
        mediaType = MediaType.book,
        count = 2,
        id = "1",
    )

    BookListDetail(
        BookListDetailState(
            currentUserList,
            emptyList(),
            true
        ),
        {}
    )
}

@DevicePreviews
@Composable
fun WatchListPreview() {
    val book1 = Book(
        authors = listOf(
            Author(
                name = "Jane Doe"
            )
        ),
        reading_progress = ReadingProgress(
            current_percentage = 50
        ),
        id = "2",
        isbn = "isbn",
        title = "Book title"
    )

    val book2 = Book(
        authors = listOf(
            Author(
                name = "Jane Doe"
            )
        ),
        reading_progress = ReadingProgress(
            status = ReadingStatus.FINISHED
        ),
        id = "3",
        isbn = "isbn2",
        title = "Book title 2"
    )

    // Differs from the other previews only in MediaType.watch, which reaches the empty-state
    // messages through state.list?.mediaType.
    val currentUserList = UserBookListV2(
        name = "Currently Reading",
        description = "Books I'm Currently Reading",
        books = listOf(
            book1,
            book2
        ),
        mediaType = MediaType.watch,
        count = 2,
        id = "1",
    )

    BookListDetail(
        BookListDetailState(
            currentUserList,
            emptyList(),
            true
        ),
        {}
    )
}
