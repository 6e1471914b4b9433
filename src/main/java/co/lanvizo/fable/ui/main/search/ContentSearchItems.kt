package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/** A series row of the results; a tap selects the series. */
@Composable
internal fun ContentSearchSeriesItem(items: List<BookSeries>, onEvent: (ContentSearchEvent) -> Unit, series: BookSeries) {
    ContentSearchResult(series, { onEvent(ContentSearchEvent.SeriesResultSelected(series)) })
}

/** A book row of the results; a tap selects the book. */
@Composable
internal fun ContentSearchBookItem(items: List<Book>, onEvent: (ContentSearchEvent) -> Unit, book: Book) {
    ContentSearchResult(book, { onEvent(ContentSearchEvent.BookResultSelected(book)) })
}

/** A book row of the chosen series' panel; a tap selects the book, as in the main list. */
@Composable
internal fun SubSelectionBookItem(items: List<Book>, onEvent: (ContentSearchEvent) -> Unit, book: Book) {
    ContentSearchResult(book, { onEvent(ContentSearchEvent.BookResultSelected(book)) })
}

/** The paging sentinel at the end of the results: a small spinner while the next page is asked for. */
@Composable
internal fun SearchLoadingView() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = FableDimens.grid2), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(FableDimens.grid3), color = FableColors.pewterGrey)
    }
}

/** Shown below the results while a search runs. */
@Composable
internal fun SearchLoadingIndicator() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = FableDimens.grid4), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = FableColors.graphite)
    }
}

/** Room below the last result so it can scroll clear of the pinned skip button. */
@Composable
internal fun SearchPreviewFooter() {
    Spacer(modifier = Modifier.fillMaxWidth().height(FableDimens.grid12))
}

@Composable
internal fun SubSelectionBackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = stringResource(R.string.content_description_back),
        tint = FableColors.graphite
    )
}
