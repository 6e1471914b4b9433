/*
 * Renders a full-screen book grid from a PaginatingBooksState and reports user actions through one
 * onEvent callback. A header shows the title, then either a book count or a popularity note, plus
 * an optional search icon. The books list sits below the header. A loading view appears only while
 * the first page loads. Both the list and the search icon send their events straight to onEvent.
 * The only state kept here is the remembered interaction source for the icon's ripple. Two
 * previews build sample states.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.Book
import co.lanvizo.fable.R
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView

@Composable
fun PaginatingBookGridScreen(
    state: PaginatingBooksState,
    onEvent: (PaginatingBookGridEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Legacy.white),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.padding(FableDimens.grid2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PaginatingBookGridHeader(state, onEvent)
            // List events go to the same onEvent callback as the header, so the caller handles
            // every event in one place.
            BooksList(state.books) { onEvent(it) }
            // The spinner shows only before any book has arrived. With 24 books shown and
            // isLoading true, nothing is added here, so loading later pages is not signalled by
            // this screen.
            if (state.isLoading && state.books.isEmpty()) {
                LoadingView(Modifier.padding(top = FableDimens.grid2))
            }
        }
    }
}

@Composable
private fun PaginatingBookGridHeader(
    state: PaginatingBooksState,
    onEvent: (PaginatingBookGridEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = FableDimens.grid2),
        contentAlignment = Alignment.TopStart
    ) {
        // The column is centred inside the full-width box, and the search icon is aligned to the
        // box's end. The icon therefore overlays the header instead of pushing the centred title
        // sideways.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = state.title.asString(LocalContext.current.resources),
                style = FableTextStyles.Headers.XXS.copy(
                    color = FableColors.Legacy.black
                )
            )
            Text(
                text = if (state.totalBooks == 0) {
                    stringResource(R.string.sorted_by_popularity)
                } else pluralStringResource(R.plurals.num_books, state.totalBooks, state.totalBooks),
                style = FableTextStyles.Body.XS.copy(
                    color = FableColors.Legacy.graphiteLight
                )
            )
        }
        // The second preview leaves canSearch at the state's default.
        if (state.canSearch) {
            Icon(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_search_black),
                contentDescription = stringResource(R.string.content_description_search_books),
                modifier = Modifier
                    .padding(end = FableDimens.grid1)
                    .size(FableDimens.grid2pt5)
                    .align(Alignment.CenterEnd)
                    .clickable(
                        indication = ripple(radius = FableDimens.grid3),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onEvent.invoke(PaginatingBookGridEvent.OnSearchClick) }
                    )
            )
        }
    }
}

@Preview
@Composable
fun FreeEbooksScreenPreview() {
    PaginatingBookGridScreen(
        state = PaginatingBooksState(
            title = TextResource.fromStringId(R.string.free_classics),
            books = List(24) {
                Book(id = "$it", title = "$it")
            },
            isLoading = false,
            totalBooks = 36,
            canSearch = true,
        )
    ) {}
}

@Preview
@Composable
fun OtherScreenPreview() {
    PaginatingBookGridScreen(
        state = PaginatingBooksState(
            title = TextResource.fromStringId(R.string.popular_by_genre),
            books = List(24) {
                Book(id = "$it", title = "$it")
            },
            isLoading = false,
            totalBooks = 42,
        )
    ) {}
}
