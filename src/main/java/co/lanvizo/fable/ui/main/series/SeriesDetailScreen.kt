/*
 * Lays out a series detail page as a scrolling list of a cover panel, main details, a
 * call-to-action row, a tabs row and the selected tab's contents, with two overlays that react to
 * the list's scroll position. Data comes in only through SeriesDetailState, and each user action
 * leaves as a SeriesDetailEvent passed to onEvent. A compact header with close, title,
 * more-options and a second tabs row fades in once the call-to-action row scrolls away. A floating
 * action button fades in at the bottom. The direction of each tab switch is worked out here and
 * handed to the tab contents.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.details.BookDetailActionButton
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.canScroll
import co.lanvizo.ui.views.CloseButton
import co.lanvizo.ui.views.MoreOptionsButton

/**
 * Must match the position of the "cta-button-panel" item (cover 0, details 1, CTA 2); reordering
 * the list items shifts when the sticky header appears.
 */
private const val CTA_ROW_INDEX = 2

@Composable
fun SeriesDetailScreen(
    state: SeriesDetailState,
    onEvent: (SeriesDetailEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white),
        contentAlignment = Alignment.TopStart,
    ) {
        val density = LocalDensity.current.density
        val listState = rememberLazyListState()
        // Only the pixel offset within the first visible item, so once the cover has scrolled out
        // of view this is the offset of whichever later item is first.
        val offset by remember(listState) {
            derivedStateOf {
                listState.firstVisibleItemScrollOffset
            }
        }
        // Since && binds tighter than ||, this reads (index is 2 and offset past the threshold) or
        // index past 2; grid5 in dp times density gives pixels, so for a grid5 of 40dp at density
        // 2 the header shows once the CTA row has scrolled more than 80px off the top.
        val isPastCover = remember(listState) {
            derivedStateOf {
                listState.firstVisibleItemIndex == CTA_ROW_INDEX && listState.firstVisibleItemScrollOffset > FableDimens.grid5.value * density || listState.firstVisibleItemIndex > CTA_ROW_INDEX
            }
        }

        // True when canScroll is false, when the list cannot scroll forward, or when any item
        // after the cover is first visible, and it is read together with state.showActionButton
        // for the floating button.
        val isNotAtTop = remember(listState) {
            derivedStateOf {
                !listState.canScroll || !listState.canScrollForward || listState.firstVisibleItemIndex > 0
            }
        }

        // The order of the entries defines which tab switches count as forward or backward.
        val tabs = remember { SeriesDetailTabItem.entries }

        // Direction of the last tab switch: 1 forward, -1 backward, 0 unchanged
        val previousTab = remember { arrayOfNulls<SeriesDetailTabItem>(1) }
        // Recomputed only when the selected tab changes; on the first composition previousTab[0]
        // is null, indexOf(null) gives -1, so the initial tab always yields 1. Moving from index 2
        // to index 0 yields -1.
        val tabDirection = remember(state.selectedTabItem) {
            val direction = if (tabs.indexOf(state.selectedTabItem) > tabs.indexOf(previousTab[0])) {
                1
            } else if (tabs.indexOf(state.selectedTabItem) < tabs.indexOf(previousTab[0])) {
                -1
            } else {
                0
            }
            // Recorded after the comparison, so the next tab switch measures against this tab.
            // While the tab stays the same, the last direction is kept.
            previousTab[0] = state.selectedTabItem
            direction
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                bottom = FableDimens.grid8,
            ),
        ) {
            // Fixed keys let the list keep each panel's item state when the tab contents below it
            // change.
            item(
                key = "book-cover-panel",
            ) {
                // Receives the raw scroll offset, so it recomposes as the list scrolls.
                ColorSeriesTagsBox(
                    state,
                    offset,
                    onEvent,
                )
            }

            item(
                key = "title-subhead-author",
            ) {
                MainDetailsPanel(
                    series = state.series,
                )
            }

            item(
                key = "cta-button-panel",
            ) {
                SeriesDetailsCtaPanel(
                    series = state.series,
                    stringResOverrideActionForISBN = state.overrideActionTextRes,
                    listStatus = state.statusListType,
                    onEvent = onEvent,
                )
            }

            item(
                key = "tabs-row",
            ) {
                SeriesDetailTabsRow(
                    state.selectedTabItem,
                    remember(onEvent) { { tab: SeriesDetailTabItem -> onEvent(SeriesDetailEvent.TabChange(tab)) } },
                )
            }

            // Copied into a local so the null check smart-casts; tab contents are added only once
            // a series is present.
            val series = state.series
            if (series != null) {
                seriesDetailTabContents(
                    series,
                    state.seasons,
                    state.currentUserId,
                    state.selectedTabItem,
                    state.clubSuggestions,
                    state.postsAboutBookState,
                    tabDirection,
                    onEvent,
                )
            }
        }

        // Drawn over the top of the Box rather than inside the list, so it stays fixed while the
        // list scrolls beneath it.
        AnimatedVisibility(
            visible = isPastCover.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            SeriesDetailsHeader(
                state = state,
                onEvent = onEvent,
            )
        }

        AnimatedVisibility(
            visible = state.showActionButton && isNotAtTop.value,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    bottom = FableDimens.grid1pt5,
                ),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Only the CLUBS and POSTS tabs have a label; any other tab shown with
            // showActionButton set gets a button with empty text.
            val text = when (state.selectedTabItem) {
                SeriesDetailTabItem.CLUBS -> stringResource(R.string.club_create_with_series_action)
                SeriesDetailTabItem.POSTS -> stringResource(R.string.book_detail_post_action)
                else -> ""
            }
            BookDetailActionButton(
                Modifier.wrapContentSize(),
                text,
                onClick = remember(onEvent) {
                    {
                        // The event carries no tab, so whoever handles it must read the selected
                        // tab from its own state.
                        onEvent(SeriesDetailEvent.FloatingActionTap)
                    }
                },
            )
        }
    }
}

@Composable
private fun SeriesDetailsHeader(
    state: SeriesDetailState,
    onEvent: (SeriesDetailEvent) -> Unit,
) {
    // The elevation draws a shadow that separates the fixed header from the list scrolling under
    // it.
    Card(
        modifier = Modifier
            .wrapContentSize(),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = FableColors.white,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = FableDimens.grid1pt5),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                CloseButton(
                    darkBackground = false,
                    modifier = Modifier
                        .padding(start = FableDimens.grid1, top = FableDimens.grid1)
                        .size(FableDimens.grid5),
                    onClick = remember(onEvent) { { onEvent(SeriesDetailEvent.CloseTap) } },
                )
                // weight(1f) gives the title all width left between the two fixed-size buttons,
                // and a missing series shows an empty title.
                Text(
                    text = state.series?.title ?: "",
                    modifier = Modifier
                        .padding(top = FableDimens.gridHalf)
                        .wrapContentHeight()
                        .weight(1f),
                    color = FableColors.graphite,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    style = FableTextStyles.ButtonsLinks.l,
                )
                MoreOptionsButton(
                    darkBackground = false,
                    modifier = Modifier
                        .padding(top = FableDimens.grid1, end = FableDimens.grid1)
                        .size(FableDimens.grid5),
                    onClick = remember(onEvent) { { onEvent(SeriesDetailEvent.MoreOptionsTap) } },
                )
            }
            // Repeats the list's tabs row so tabs stay reachable after that row has scrolled away;
            // both rows send the same TabChange event.
            SeriesDetailTabsRow(
                state.selectedTabItem,
                remember(onEvent) { { tab: SeriesDetailTabItem -> onEvent(SeriesDetailEvent.TabChange(tab)) } },
            )
        }
    }
}

@PreviewLightDark
@Composable
fun PreviewSeriesDetailScreen() {
    // Renders with testSeriesDetailState and an event handler that ignores every event.
    SeriesDetailScreen(
        state = testSeriesDetailState(),
        onEvent = {},
    )
}
