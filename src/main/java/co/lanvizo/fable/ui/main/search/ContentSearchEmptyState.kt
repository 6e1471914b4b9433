/*
 * Draws the empty search screen, which has content only for book searches. For books it builds a
 * fixed-column lazy grid whose first row is a full-width header naming the preview list, followed
 * by one bookmarkable cover per preview book. Taps on a cover or its bookmark are sent back
 * through onEvent as events that carry the book. When previews is null, the grid is laid out but
 * stays empty.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ContentType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCoverWithBookmark
import co.lanvizo.uiutils.bookCoverAspectRatio

@Composable
internal fun ContentSearchEmptyState(
    state: ContentSearchState.Empty,
    onEvent: (ContentSearchEvent) -> Unit,
) {
    // Only book searches have an empty-state preview
    if (state.contentType == ContentType.BOOK) {
        BookSearchEmptyState(state, onEvent)
    }
}

@Composable
internal fun BookSearchEmptyState(
    state: ContentSearchState.Empty,
    onEvent: (ContentSearchEvent) -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val gridState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(BookSearchConstants.PREVIEW_NUM_COLUMNS),
        verticalArrangement = Arrangement.spacedBy(space = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 10.dp),
        state = gridState,
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = FableDimens.grid3),
    ) {
        // The local copy lets the compiler smart-cast the nullable property to non-null inside the
        // block.
        val previews = state.previews
        if (previews != null) {
            // Spanning every column puts the header alone on its own row. Its fixed string key
            // must not collide with any book id.
            item(
                key = "list-header",
                span = { GridItemSpan(BookSearchConstants.PREVIEW_NUM_COLUMNS) },
            ) {
                Text(
                    text = previews.name,
                    style = FableTextStyles.Body.s,
                    color = FableColors.pewterGrey,
                    modifier =
                        Modifier
                            .padding(vertical = FableDimens.gridHalf),
                )
            }
            // Keying by id lets Compose keep each cell's state when entries reorder, so ids must
            // be unique. Each book takes one cell: with 3 columns, 7 books fill two full rows and
            // leave one cover on a third row.
            items(
                items = previews.entries,
                key = { it.id },
                span = { GridItemSpan(currentLineSpan = 1) },
            ) { book ->
                BookCoverWithBookmark(
                    book = book,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .bookCoverAspectRatio(),
                    cornerRadius = FableDimens.grid1,
                    onClick = { onEvent(ContentSearchEvent.BookPreviewSelected(book)) },
                    onBookmarkClick = {
                        onEvent(ContentSearchEvent.BookPreviewBookmarked(book))
                    },
                )
            }
        }
    }
}
