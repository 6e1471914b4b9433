/*
 * Shows a horizontal row of book covers for the home feed and turns every tap, save and fling into
 * a HomeFeedItemEvent passed to the caller's onEvent. ItemBookList keys each cover by book id and
 * reports the end of each fling through a nested-scroll connection. When limit exceeds the number
 * of books given, it adds a "view all" button as tall as the row. The two previews build small
 * fixed lists, one of them giving a book an added_at of the current time.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Velocity
import co.lanvizo.data.Author
import co.lanvizo.data.FeedObject
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.uiutils.BookView
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

@Composable
public fun ItemBookList(
    listId: String,
    type: String,
    limit: Int,
    items: List<FeedObject.FeedBook>,
    onEvent: (HomeFeedItemEvent) -> Unit,
) {
    val listState = rememberLazyListState()

    // remember keeps one connection object across recompositions, so the nestedScroll modifier
    // receives the same instance each time.
    val connection = remember {
        object: NestedScrollConnection {
            /**
             * Runs after a fling on the row ends and sends the scrolled event whatever velocity
             * was consumed. It then returns the interface's default result, so this connection
             * claims none of the leftover velocity.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                onEvent(HomeFeedItemEvent.OnBookListScrolled(listId, type))
                return super.onPostFling(consumed, available)
            }
        }
    }

    LazyRow(
        modifier = Modifier.nestedScroll(connection),
        contentPadding = PaddingValues(horizontal = FableDimens.grid3),
        state = listState
    ) {
        // Keying by id lets Compose keep each cover's state when the list changes. Ids must be
        // unique within items, since LazyRow rejects duplicate keys. On save, a null book_type is
        // sent as "book".
        items(items, key = { it.id }) { book ->
            BookView(
                coverImage = book.coverImage.orEmpty(),
                title = book.title.orEmpty(),
                newlyAdded = book.isNewBook(),
                onClick = {
                    if (book.isTvShow()) {
                        // TV shows open their series instead of the book, and a missing series
                        // gives an empty id rather than null.
                        onEvent(HomeFeedItemEvent.OnSeriesClick(book.series?.id.orEmpty()))
                    } else {
                        onEvent(HomeFeedItemEvent.OnBookClick(book.id))
                    }
                },
                onSaveClick = {
                    onEvent(HomeFeedItemEvent.OnSaveBookClick(book.id, book.book_type ?: "book"))
                }
            )
            // A transparent grid1-sized divider after each cover acts as the gap between covers.
            HorizontalDivider(
                modifier = Modifier.size(FableDimens.grid1),
                color = FableColors.transparent
            )
        }
        // Trailing "view all" button when the list holds more books than shown
        if (limit > items.size) {
            // For example, limit 3 with two books shows the button, while limit 3 with three
            // books, as in the first preview, does not.
            item {
                val density = LocalDensity.current
                // The viewport height comes in pixels and is converted to dp, so the column
                // matches the row's height and Arrangement.Center centres the button vertically.
                val height = with(density) {
                    listState.layoutInfo.viewportSize.height.toDp()
                }
                Column(
                    modifier = Modifier.height(height),
                    verticalArrangement = Arrangement.Center
                ) {
                    FableButton(
                        text = stringResource(R.string.view_all),
                        modifier = Modifier.width(FableDimens.grid11),
                        textStyle = FableTextStyles.ButtonsLinks.m,
                        onClick = { onEvent(HomeFeedItemEvent.OnBookListClick(listId)) }
                    )
                }
            }
        }
    }
}

@Composable
fun CreateBookListItemPreview() {
    val book = FeedObject.FeedBook(
        id = "id1",
        title = "Book 1",
        coverImage = "https://picsum.photos/300/300",
        authors = listOf(
            Author(
                name = "Author 1"
            )
        )
    )
    // Three distinct ids with limit 3 leave no room for the view-all button.
    val items = listOf(
        book,
        book.copy(id = "id2"),
        book.copy(id = "id3")
    )
    ItemBookList(
        listId = "id",
        type = "CreateBookList",
        limit = 3,
        items = items
    ) {}
}

@Composable
fun CreateBookListItemWithNewPreview() {
    val book = FeedObject.FeedBook(
        id = "id1",
        title = "Book 1",
        coverImage = "https://picsum.photos/300/300",
        authors = listOf(
            Author(
                name = "Author 1"
            )
        )
    )
    // The second book's added_at is now in ISO offset format, and two books under limit 3 make the
    // view-all button appear.
    val items = listOf(
        book,
        book.copy(
            id = "id2",
            added_at = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        ),
    )
    ItemBookList(
        listId = "id",
        type = "CreateBookList",
        limit = 3,
        items = items
    ) {}
}
