/*
 * Renders the content search screen from a ContentSearchState and reports every user action back
 * through a single onEvent callback, keeping no state of its own beyond list scroll positions. An
 * Empty state shows the empty-state content. A ContentQuery state shows a lazy list of either
 * series or books, plus loading, no-results and paging rows. Paging works by placing a row keyed
 * "LoadingView" at the end of the list and sending OnScrollToBottom once that row is visible.
 * Choosing a series fills chosenSeries, which fades in an overlay panel listing the query's books;
 * clearing it through the back arrow or system back hides the panel again.
 */
package co.lanvizo.fable.ui.main.search

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.isItemVisible
import co.lanvizo.ui.views.FableButton

private const val INITIAL_ALPHA_STATE = 0.0f
/**
 * Gradient stop fraction: the preview-mode overlay fades from transparent at its top edge to
 * opaque white 40% of the way down, and stays white below that.
 */
private const val FINISHED_ALPHA_STATE = 0.4f

/**
 * Draws everything inside one Box so that the sub-selection panel, composed last, is stacked above
 * the search column. Every branch is chosen from the state; the function itself only emits events.
 */
@Composable
fun ContentSearchScreen(state: ContentSearchState, onEvent: (ContentSearchEvent) -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // System back is intercepted only while a series is open. In any other state, including
        // Empty, the handler is disabled and back falls through to the enclosing navigation.
        // Sending SeriesResultSelected(null) clears the choice, which hides the panel.
        BackHandler(enabled = (state as? ContentSearchState.ContentQuery)?.chosenSeries != null) {
            onEvent(ContentSearchEvent.SeriesResultSelected(null))
        }
        // Hoisted here so the main results keep their scroll position across recompositions, and
        // so the position can be reset and watched for the paging row below.
        val resultListState = rememberLazyListState()
        // Reports every scroll gesture before the result list consumes it
        val nestedResultsScrollConnection = remember {
            // remember has no keys, so this object is created once and keeps calling the onEvent
            // captured in the first composition. It is shared by both lists, so scrolling either
            // one sends ViewScrolled.
            object : NestedScrollConnection {
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    onEvent(ContentSearchEvent.ViewScrolled)
                    // The default result consumes none of the scroll, so the list still scrolls
                    // normally and the event is only a side notification.
                    return super.onPreScroll(available, source)
                }
            }
        }

        if (state.resetScroll) {
            // With a constant key, the effect runs once when resetScroll becomes true and is not
            // restarted while the flag stays true. It runs again only after the flag turns false
            // and back to true, because the effect then leaves and re-enters composition.
            LaunchedEffect(key1 = null) {
                resultListState.scrollToItem(0)
            }
        }

        Column(
            modifier = Modifier
                .background(color = FableColors.Legacy.white)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ContentSearchTextEntry(
                state, modifier = Modifier
                    .padding(
                        top = FableDimens.grid3,
                        bottom = FableDimens.grid2
                    )
                    .padding(horizontal = FableDimens.grid3)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                onEvent = onEvent
            )

            if (state is ContentSearchState.Empty) {
                ContentSearchEmptyState(state = state, onEvent = onEvent)
            } else {
                // Only two state shapes are handled. Any other ContentSearchState subtype reaching
                // this branch throws instead of rendering.
                val contentQuery = state as? ContentSearchState.ContentQuery ?: throw NoWhenBranchMatchedException()
                Box(
                    modifier = Modifier
                ) {
                    LazyColumn(
                        state = resultListState,
                        modifier = Modifier
                            .background(color = FableColors.Legacy.white)
                            .fillMaxSize()
                            .nestedScroll(nestedResultsScrollConnection)
                    ) {
                        // The three TV types list series rows; every other type, books included,
                        // lists book rows. Each row receives the whole list as well as its own
                        // item.
                        when (contentQuery.contentType) {
                            in setOf(ContentType.TV_SERIES, ContentType.TV_SEASON, ContentType.TV_COMBINED) -> {
                                items(contentQuery.series, key = {
                                    it.id
                                }) { series ->
                                    ContentSearchSeriesItem(
                                        contentQuery.series,
                                        onEvent,
                                        series
                                    )
                                }
                                // Paging sentinel: appended only when no request is running and
                                // more pages remain, so it never appears together with the loading
                                // indicator. Its key must match the key polled by isItemVisible
                                // below, or paging never triggers.
                                if (!contentQuery.loading && !contentQuery.hasReachedEnd) {
                                    item(key = "LoadingView") {
                                        SearchLoadingView()
                                    }
                                }
                            }
                            else -> {
                                items(contentQuery.books, key = { it.id }) { book ->
                                    ContentSearchBookItem(
                                        contentQuery.books,
                                        onEvent,
                                        book
                                    )
                                }

                                // In preview mode the footer follows the books and comes before
                                // any paging sentinel.
                                if (contentQuery.searchBookInPreviewMode) {
                                    item { SearchPreviewFooter() }
                                }

                                // Same sentinel rule as the series branch, written as nested
                                // checks.
                                if (!contentQuery.loading) {
                                    if (!contentQuery.hasReachedEnd) {
                                        item(key = "LoadingView") {
                                            SearchLoadingView()
                                        }
                                    }
                                }
                            }
                        }

                        // A running request shows the indicator after whatever rows are already
                        // listed. For example, a second page loading appears beneath the first
                        // page's books.
                        if (contentQuery.loading) {
                            item(key = "loading indicator") {
                                SearchLoadingIndicator()
                            }
                        } else if (!contentQuery.loading && contentQuery.series.isEmpty() && contentQuery.books.isEmpty()) {
                            item(key = "no-results-text") {
                                NoResultsColumn()
                            }
                            // The request-a-book link is offered only for plain book searches. In
                            // preview mode the skip button is shown instead.
                            if (contentQuery.contentType == ContentType.BOOK && !contentQuery.searchBookInPreviewMode) {
                                item(key = "request-book-footer") {
                                    SuggestABookRow(onEvent)
                                }
                            }
                        }
                    }

                    // Visibility is read from the layout of resultListState. Once the sentinel
                    // scrolls into view, the next page is requested through OnScrollToBottom. The
                    // sentinel leaves the list whenever loading becomes true.
                    val loadingView by isItemVisible(resultListState, "LoadingView")
                    if (loadingView) {
                        onEvent(ContentSearchEvent.OnScrollToBottom)
                    }

                    // The overlay is pinned to the bottom of the results Box, over the list. The
                    // vertical gradient lets rows behind its upper part fade out rather than being
                    // cut off at the button's edge.
                    if (contentQuery.searchBookInPreviewMode) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .background(
                                    Brush.verticalGradient(
                                        0f to FableColors.whiteTransparent,
                                        FINISHED_ALPHA_STATE to FableColors.white
                                    )
                                )
                        ) {
                            FableButton(
                                text = stringResource(id = R.string.cant_find_your_book_skip_ahead),
                                modifier = Modifier
                                    .padding(horizontal = FableDimens.grid5)
                                    .padding(
                                        top = FableDimens.grid2,
                                        bottom = FableDimens.grid2
                                    )
                                    .align(Alignment.BottomCenter),
                                true,
                                textStyle = FableTextStyles.ButtonsLinks.l
                            ) {
                                // The skip choice is only reported here; the event handler decides
                                // what happens next.
                                onEvent(ContentSearchEvent.OnSkip)
                            }
                        }
                    }
                }
            }
        }
        (state as? ContentSearchState.ContentQuery)?.let { query ->
            SubSelectionPanel(
                nestedResultsScrollConnection,
                query.chosenSeries != null,
                query.chosenSeries?.title ?: "",
                query.books,
                onEvent
            )
        }
    }
}

/**
 * Centered two-line message for an empty result set; it sends no events.
 */
@Composable
internal fun NoResultsColumn() {
    Column(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid4, vertical = FableDimens.grid3)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.search_no_results_header),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.m
        )

        Text(
            text = stringResource(R.string.search_no_results_message),
            color = FableColors.graphiteLight,
            style = FableTextStyles.Body.m
        )
    }
}

/**
 * Prompt row in which only the second line is tappable; tapping it sends RequestAddBook.
 */
@Composable
internal fun SuggestABookRow(onEvent: (ContentSearchEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = FableDimens.grid3,
                bottom = FableDimens.grid8
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.search_cant_find),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Body.m
        )

        Text(
            text = stringResource(
                R.string.search_request_add
            ),
            color = FableColors.blue,
            style = FableTextStyles.Body.m,
            modifier = Modifier.clickable { onEvent(ContentSearchEvent.RequestAddBook) })
    }
}

/**
 * Full-size white panel with a back arrow, a single-line title that is ellipsized when too long,
 * and a list of books. Because the caller draws it after the search column, it covers the search
 * field and results while visible.
 */
@Composable
private fun SubSelectionPanel(
    nestedResultsScrollConnection: NestedScrollConnection,
    visible: Boolean,
    title: String,
    books: List<Book>,
    onEvent: (ContentSearchEvent) -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Created inside the animated content, so this list state is discarded once the panel
        // finishes fading out, and every newly opened series starts at the top.
        val seriesBooksState = rememberLazyListState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = FableColors.Legacy.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // Tapping the arrow sends the same event as system back, so both paths close the
                // panel the same way.
                IconButton(
                    onClick = { onEvent(ContentSearchEvent.SeriesResultSelected(null)) },
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    SubSelectionBackIcon()
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = FableDimens.grid2pt5),
                    style = FableTextStyles.SubHead.XS,
                    color = FableColors.graphite,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The weight makes the list take all the height left under the header row. It shares
            // the main list's nested scroll connection, so scrolling here also sends ViewScrolled.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .nestedScroll(nestedResultsScrollConnection),
                state = seriesBooksState
            ) {
                items(books, key = {
                    it.id
                }) { book ->
                    SubSelectionBookItem(
                        books,
                        onEvent,
                        book
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ContentSearchScreenPreviewEmpty() {
    // Empty state fed a 12-book preview list built from placeholder identifiers.
    ContentSearchScreen(
        ContentSearchState.Empty(
            previews = BookList(
                "a-b-c-d",
                "New publications",
                "unused",
                0L,
                12,
                (0 until 12).map {
                    Book(id = it.toString(), isbn = it.toString())
                }
            )
        )
    ) {}
}

@Preview(showBackground = true)
@Composable
fun ContentSearchScreenPreviewQueryFinished() {
    ContentSearchScreen(
        ContentSearchState.ContentQuery(
            query = "Where the red fern grows",
            books = (0 until 30).map {
                Book(
                    id = it.toString(), title = "Where the red fern grows", isbn = it.toString(),
                    authors = listOf(
                        Author("Wilson Rawls"),
                        Author("Rawls Wilson")
                    )
                )
            },
            loading = false
        )
    ) {}
}

@Preview(showBackground = true)
@Composable
fun ContentSearchScreenPreviewQueryLoading() {
    // Loading with no books: the list holds only the loading indicator, because the sentinel and
    // no-results rows both require loading to be false.
    ContentSearchScreen(
        ContentSearchState.ContentQuery(
            query = "Where the red fern grows",
            books = emptyList(),
            loading = true
        )
    ) {}
}

@Preview(showBackground = true)
@Composable
fun ContentSearchScreenPreviewQueryNoResults() {
    // Finished with no books shows the no-results rows. Whether the request-book row follows
    // depends on the state's default contentType.
    ContentSearchScreen(
        ContentSearchState.ContentQuery(
            query = "Where the red fern grows",
            books = emptyList(),
            loading = false
        )
    ) {}
}

@Preview(showBackground = true)
@Composable
fun SubSelectionPanelPreview() {
    // Previewed on its own, with an interop nested-scroll connection in place of the screen's
    // connection. Because visible starts as true, the panel shows without a fade.
    SubSelectionPanel(
        rememberNestedScrollInteropConnection(),
        true,
        "Series Title",
        (0 until 30).map {
            Book(
                id = it.toString(), title = "Where the red fern grows", isbn = it.toString(),
                authors = listOf(
                    Author("Wilson Rawls"),
                    Author("Rawls Wilson")
                )
            )
        }
    ) {}
}

@Preview(showBackground = true)
@Composable
fun ContentSearchScreenFromOnboardingPreview() {
    // Preview mode with 30 books shows the footer item and the skip button overlaid at the bottom.
    ContentSearchScreen(
        ContentSearchState.ContentQuery(
            query = "Where the red fern grows",
            books = (0 until 30).map {
                Book(
                    id = it.toString(), title = "Where the red fern grows", isbn = it.toString(),
                    authors = listOf(
                        Author("Wilson Rawls"),
                        Author("Rawls Wilson")
                    )
                )
            },
            loading = false,
            searchBookInPreviewMode = true
        )
    ) {}
}
