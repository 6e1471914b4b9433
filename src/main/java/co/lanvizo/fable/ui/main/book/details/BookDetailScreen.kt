/*
 * Draws the book detail page as one scrolling LazyColumn of cover, main details, call-to-action
 * panel, tab row and the selected tab's content, all read from one BookDetailState, with every
 * user action sent out through onEvent. The list's scroll position drives two overlays in the same
 * Box: a sticky header with its own copy of the tab row, and a bottom action button. Both tab rows
 * share one ScrollState, so their horizontal position stays in step. Tab content also gets a
 * direction worked out from the previous and current tab, and a scroll-to-author request in the
 * state is carried out and then reported back as done.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Book
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.canScroll
import co.lanvizo.ui.views.CloseButton
import co.lanvizo.ui.views.MoreOptionsButton

/**
 * Index of the "cta-button-panel" item in the LazyColumn below; it must match the item order
 * there, or the sticky header will appear at the wrong point.
 */
private const val CTA_ROW_INDEX = 2

@Composable
fun BookDetailScreen(
    state: BookDetailState,
    onEvent: (BookDetailEvent) -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(color = FableColors.white),
        contentAlignment = Alignment.TopStart,
    ) {
        // Pixels per dp, needed because firstVisibleItemScrollOffset is in pixels while
        // FableDimens values are in dp.
        val density = LocalDensity.current.density
        val listState: LazyListState = rememberLazyListState()
        // derivedStateOf lets readers recompose only when the first item's pixel offset changes;
        // the cover panel receives this value.
        val offset: Int by remember(listState) {
            derivedStateOf {
                listState.firstVisibleItemScrollOffset
            }
        }
        // Because && binds tighter than ||, this reads as (CTA row first and scrolled past grid10)
        // or any later item first. With density 3 and a 20dp grid10, the threshold is 60 px: index
        // 2 at offset 61 shows the header, index 2 at offset 60 does not, and index 3 always does.
        val showStickyHeader: Boolean by remember(listState) {
            derivedStateOf {
                listState.firstVisibleItemIndex == CTA_ROW_INDEX && (listState.firstVisibleItemScrollOffset > FableDimens.grid10.value * density) ||
                    listState.firstVisibleItemIndex > CTA_ROW_INDEX
            }
        }
        // Hides the button only while the list can scroll, can still scroll forward, and the first
        // item is at the top. It shows once the user scrolls off the first item, reaches the end,
        // or the list cannot scroll at all.
        val showActionButtonOnScroll: Boolean by
            remember(listState) {
                derivedStateOf {
                    !(
                        listState.canScroll
                            && listState.canScrollForward
                            && listState.firstVisibleItemIndex <= 0
                    )
                }
            }

        val book: Book? = state.book
        // Ordered tab list used only to rank tabs when working out tabDirection; it is rebuilt
        // when the book instance changes.
        val list = remember(book) { BookDetailTabItem.tabsForBook() }
        // Keeps the tab selected at the previous composition, so a change of selection can be
        // compared against it.
        var previousTab: BookDetailTabItem? by remember { mutableStateOf(null) }
        // On the first composition previousTab is null and indexOf gives -1, so any tab in the
        // list yields 1. Moving from index 2 to index 0 yields -1, and an unchanged tab yields 0.
        val tabDirection =
            when {
                list.indexOf(state.selectedTabItem)
                    > list.indexOf(previousTab) ->
                    1

                list.indexOf(state.selectedTabItem)
                    < list.indexOf(previousTab) ->
                    -1

                else -> 0
            }
        // Recorded after tabDirection is computed, so the next composition compares against this
        // tab.
        previousTab = state.selectedTabItem

        // Passed to both the inline tab row and the header's tab row, so scrolling one keeps the
        // other lined up.
        val tabScrollState = rememberScrollState()

        // Re-runs each time the flag changes. Sending OnAuthorScroll(false) after the scroll
        // resets the flag, so a later true starts a new scroll.
        LaunchedEffect(state.scrollToAuthor) {
            if (state.scrollToAuthor) {
                // Targets the item count, which lies past the last index, to reach the bottom
                // where the author content sits.
                listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
                onEvent(BookDetailEvent.OnAuthorScroll(shouldScroll = false))
            }
        }

        // The first three items have stable keys, and the CTA panel stays third to match
        // CTA_ROW_INDEX.
        LazyColumn(
            Modifier.fillMaxSize(),
            listState,
            PaddingValues(bottom = FableDimens.grid6),
        ) {
            item(key = "book-cover-panel") {
                ColorBookTagsBox(state, offset, onEvent)
            }
            item(key = "title-subhead-author") {
                MainDetailsPanel(state.book, onEvent)
            }
            item(key = "cta-button-panel") {
                BookDetailsCtaPanel(
                    book = state.book,
                    bookOverrideCta = state.overrideActionTextRes,
                    systemListType = state.statusListType,
                    ownershipStatus = state.ownedBookType,
                    onEvent,
                )
            }
            item(key = "tabs-row") {
                BookDetailTabsRow(
                    book = state.book,
                    scrollState = tabScrollState,
                    selectedTab = state.selectedTabItem,
                ) { type ->
                    onEvent(BookDetailEvent.TabChange(type))
                }
            }

            // Spacer and divider sit between the tab row and the tab content that follows.
            item {
                Spacer(modifier = Modifier.height(FableDimens.grid1))
            }

            item {
                HorizontalDivider()
            }

            // While the book is null, no tab content items are added and the list ends at the
            // divider.
            state.book
                ?.let {
                    bookDetailTabContents(
                        it,
                        state.currentUserId,
                        state.selectedTabItem,
                        state.reviewState,
                        state.clubSuggestions,
                        state.similarBooks,
                        state.postsAboutBookState,
                        tabDirection,
                        state.showBDPBookAndAuthorSeries,
                        onEvent,
                    )
                }
        }

        // Placed after the LazyColumn in the Box, so it draws over the top of the list.
        AnimatedVisibility(
            visible = showStickyHeader,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            BookDetailsHeader(
                state = state,
                tabScrollState = tabScrollState,
                onEvent = onEvent,
            )
        }

        // Needs both the state's flag and the scroll rule above to be true.
        AnimatedVisibility(
            visible = state.showActionButton && showActionButtonOnScroll,
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = FableDimens.grid1pt5),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Tabs other than reviews, clubs and posts get an empty label.
            val actionText =
                when (state.selectedTabItem) {
                    BookDetailTabItem.REVIEWS -> stringResource(id = R.string.book_review_write_your_own)
                    BookDetailTabItem.CLUBS -> stringResource(id = R.string.club_create_with_book_action)
                    BookDetailTabItem.POSTS -> stringResource(id = R.string.book_detail_post_action)
                    else -> ""
                }

            BookDetailActionButton(
                modifier = Modifier.wrapContentSize(),
                text = actionText,
                isFilled = true,
                onClick = {
                    onEvent(BookDetailEvent.FloatingActionTap)
                },
            )
        }
    }
}

/**
 * Collapsed header shown over the list once it is scrolled past the CTA row. It pairs close and
 * more-options buttons around the book title with a tab row that shares the screen's ScrollState,
 * and sends CloseTap, MoreOptionsTap and TabChange events through the same onEvent as the main
 * screen.
 */
@Composable
private fun BookDetailsHeader(
    state: BookDetailState,
    tabScrollState: ScrollState,
    onEvent: (BookDetailEvent) -> Unit,
) {
    Card(
        modifier = Modifier.wrapContentSize(),
        shape = RectangleShape,
        colors =
            CardDefaults.cardColors(
                containerColor = FableColors.white,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = FableDimens.grid1pt5,
            ),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CloseButton(
                    false,
                    modifier =
                        Modifier
                            .padding(start = FableDimens.grid1, top = FableDimens.grid1)
                            .size(FableDimens.grid5),
                ) {
                    onEvent(BookDetailEvent.CloseTap)
                }
                // weight(1f) gives the title the width left between the two buttons, so a long
                // title is ellipsized; a null book shows empty text.
                Text(
                    text = state.book?.title ?: "",
                    modifier =
                        Modifier
                            .padding(top = FableDimens.gridHalf)
                            .wrapContentHeight()
                            .weight(1f),
                    color = FableColors.graphite,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    style = FableTextStyles.ButtonsLinks.l,
                )
                MoreOptionsButton(
                    false,
                    modifier =
                        Modifier
                            .padding(top = FableDimens.grid1, end = FableDimens.grid1)
                            .size(FableDimens.grid5),
                ) {
                    onEvent(BookDetailEvent.MoreOptionsTap)
                }
            }
            // Same scroll state and TabChange event as the inline tab row, so either row changes
            // the same selected tab.
            BookDetailTabsRow(
                book = state.book,
                scrollState = tabScrollState,
                selectedTab = state.selectedTabItem,
            ) { type ->
                onEvent(BookDetailEvent.TabChange(type))
            }
        }
    }
}

/**
 * Renders the screen from testBookDetailState and ignores all events.
 */
@Preview(showBackground = false)
@Composable
fun PreviewBookDetailScreen() {
    BookDetailScreen(
        state = testBookDetailState(),
        onEvent = { },
    )
}
