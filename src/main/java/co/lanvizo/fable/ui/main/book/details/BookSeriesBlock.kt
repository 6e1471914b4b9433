/*
 * Renders a book series section: a headline with the series title above a three-column grid of the
 * series' entries. Each entry becomes a BookDetailVerticalGridItems cell. That cell's tap callback
 * is wrapped into a BookAuthorSeriesTap event tagged with the series module origin and passed to
 * the single onEvent callback the caller supplies. When no entry list is given, the section is
 * only the headline.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookEntries
import co.lanvizo.data.getBookSeriesEntries
import co.lanvizo.data.getSortValue
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.VerticalGridOverflow

@Composable
fun BookSeriesBlock(
    seriesTitle: String,
    bookSeries: List<BookEntries>?,
    onEvent: (BookDetailEvent) -> Unit,
) {
    Column(
        modifier = Modifier.padding(
            top = FableDimens.grid3,
            bottom = FableDimens.grid3,
        ),
    ) {
        // The header style is Headers.XS with its size overridden to 22sp and a tight 24sp line
        // height.
        Text(
            text = seriesTitle,
            modifier = Modifier
                .fillMaxWidth(),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.XS.copy(
                fontSize = 22.sp,
                lineHeight = 24.sp,
            ),
        )

        // A null list shows only the title. An empty list still builds the grid, with an item
        // count of zero.
        if (bookSeries != null) {
            // VerticalGridOverflow receives the full entry count together with columns and maxRows
            // both set to 3.
            VerticalGridOverflow(
                modifier = Modifier
                    .padding(top = FableDimens.grid1pt5)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalSpacing = FableDimens.grid2,
                verticalSpacing = FableDimens.grid2,
                columns = 3,
                maxRows = 3,
                itemCount = bookSeries.size,
                cellContents = { index ->
                    bookSeries.getOrNull(index)?.let {
                        // Because of getOrNull, any index outside the list leaves its cell empty.
                        // An entry's book may be null, so bookId, title and thumbnail can each
                        // reach the item as null, while the sort label comes from the entry
                        // itself.
                        BookDetailVerticalGridItems(
                            bookId = it.book?.id,
                            title = it.book?.title,
                            thumbnail = it.book?.cover_image_small,
                            sort = it.getSortValue(),
                            onEvent = { bookId ->
                                onEvent(
                                    BookDetailEvent.BookAuthorSeriesTap(
                                        bookId = bookId,
                                        origin = AnalyticsOrigin.SeriesMediaDetailModule,
                                    ),
                                )
                            },
                        )
                    }
                },
            )
        }
    }
}

@Composable
fun SeriesBlockPreview() {
    // Feeds the series entries of testBook into the block with a no-op event handler.
    BookSeriesBlock(
        seriesTitle = "Series title",
        bookSeries = testBook().getBookSeriesEntries(),
        onEvent = {},
    )
}
