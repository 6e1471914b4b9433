/*
 * Lays out the public profile as a single lazy vertical grid. It starts with a header (or an empty
 * header when no user is loaded) and a reading section. Optional shelfie and EomWrap sections
 * follow, and then, unless the profile is blocked, a tab row and the selected tab's body. The grid
 * has two fixed columns on tablets and one on phones, read from a boolean resource; section-level
 * items span the whole line, while list entries fill single cells. profileTabBodyItems chooses the
 * body from the selected tab and whether that tab has data, and it hands book lists to
 * bookListItems. Paging works through keys: the posts body adds a LOADING_KEY item while more
 * pages exist, and the screen sends OnScrolledToBottom once that item is visible.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.BookReview
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.clubslist.ClubItem
import co.lanvizo.fable.ui.main.lists.BookListItem
import co.lanvizo.fable.ui.main.profile.lists.ProfileListsState
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderEvent
import co.lanvizo.fable.ui.main.profile.publicprofile.stats.statsWidget
import co.lanvizo.fable.ui.main.profile.reviews.ReviewListScreen
import co.lanvizo.fable.ui.main.shared.posts.PostItem
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.fable.ui.main.shared.posts.PostListFilter
import co.lanvizo.fable.ui.main.webview.WebViewEvent
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.goodreads.GoodReadsPromptEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.isItemVisible
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.ReviewEvent

/**
 * Item keys must be unique within one grid, so these strings must not equal any post or list id
 * that is also used as a key in the same grid.
 */
const val POST_SORT_KEY = "post-sort-key"
const val LOADING_KEY = "loading-spinner"
private const val READING_LISTS_HEADER_KEY = "reading-lists-header"
private const val WATCH_LISTS_HEADER_KEY = "watch-lists-header"
private const val CUSTOM_LISTS_HEADER_KEY = "custom-lists-header"


/**
 * These counts feed GridCells.Fixed and the modulo arithmetic for padding and spacers below, so
 * they must stay at least 1; with 0, `index % columns` would throw.
 */
private const val COLUMNS_PHONE = 1
private const val COLUMNS_TABLET = 2

internal const val WEIGHT_WIDGET = .5f

@Composable
@Suppress("ktlint:standard:function-naming")
fun PublicProfileScreen(
    state: PublicProfileState,
    onEvent: (PublicProfileEvent) -> Unit,
    onHeaderEvent: (PublicProfileHeaderEvent) -> Unit,
    onReadingGoalEvent: (UserReadingGoalEvent) -> Unit,
    onBookListItemClick: (UserBookListV2) -> Unit,
    onGoodReadsPromptEvent: (GoodReadsPromptEvent) -> Unit,
    onReviewEvent: (ReviewEvent) -> Unit,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
    onPostListEvent: (PostListEvent) -> Unit,
    onPostItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    onWebViewEvent: (WebViewEvent) -> Unit,
    onReadingStatsEvent: (UserReadingStatsEvent) -> Unit,
) {
    // This one remembered state is shared by the grid and by the visibility check at the bottom of
    // the Column, and that check is how reaching the end of the posts is detected.
    val gridState = rememberLazyGridState()
    val columns = if (booleanResource(R.bool.is_tablet)) COLUMNS_TABLET else COLUMNS_PHONE

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .wrapContentSize()
                .background(FableColors.white),
            state = gridState,
            horizontalArrangement = Arrangement.spacedBy(FableDimens.grid2),
        ) {
            // Exactly one of these two header items is always added, so the grid's first item is a
            // full-width header slot whether or not the user is loaded yet.
            if (state.headerState.user != null) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    publicProfileHeaderItem(state, onHeaderEvent)
                }
            } else {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    publicProfileEmptyHeaderItem()
                }
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                publicProfileReadingItem(state, onReadingGoalEvent, onReadingStatsEvent)
            }

            // The shelfie item and its footer are added or left out together, as are the EomWrap
            // pair below.
            if (state.headerState.showShelfie) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    publicProfileShelfieItem(onHeaderEvent)
                }

                item(span = { GridItemSpan(maxLineSpan) }) {
                    publicProfileShelfieFooterItem()
                }
            }

            if (state.headerState.showEomWrap) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    publicProfileEomWrapItem(onHeaderEvent)
                }

                item(span = { GridItemSpan(maxLineSpan) }) {
                  publicProfileEomWrapFooterItem()
                }
            }

            // For a blocked profile neither the tab row nor any tab content is added, so only the
            // header, reading, shelfie and EomWrap items remain.
            if (!state.headerState.isBlocked) {
                // The tab row needs both a loaded user and a selected tab; if either is missing
                // the body can still render without tabs.
                if (state.headerState.user != null && state.selectedTab != null) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        publicProfileTabsItem(state, onEvent)
                    }
                }
                // While loading, one full-width spinner item replaces the whole tab body. That
                // item has no key, so it is not the LOADING_KEY item and does not trigger paging.
                if (state.isLoading) {
                    item(span = { GridItemSpan(maxLineSpan) }) { publicProfileLoadingItem() }
                } else {
                    profileTabBodyItems(
                        state = state,
                        columns = columns,
                        onBookListItemClick = onBookListItemClick,
                        onGoodReadsPromptEvent = onGoodReadsPromptEvent,
                        onReviewEvent = onReviewEvent,
                        onBookReviewCardEvent = onBookReviewCardEvent,
                        onPostListEvent = onPostListEvent,
                        onPostItemEvent = onPostItemEvent,
                        onWebViewEvent = onWebViewEvent
                    )
                }
            }
        }

        // The zero-state view is placed in the Column below the grid, outside the lazy items. It
        // appears only once loading has finished and the state marks the selected tab as empty.
        if (state.selectedTab != null && !state.isLoading && state.shouldShowZeroStateForTab) {
            ProfileEmptyTabView(
                state.selectedTab,
                state.isCurrentUser,
                onEvent
            )
        }

        // isItemVisible returns a State, and reading .value here subscribes this composition to
        // it. The event is therefore sent from composition on each recomposition while the
        // LOADING_KEY item is on screen, so the handler can receive it more than once.
        if (gridState.isItemVisible(LOADING_KEY).value) {
            onEvent(PublicProfileEvent.OnScrolledToBottom)
        }
    }
}

// Adds the grid items for the content of the selected tab.
fun LazyGridScope.profileTabBodyItems(
    state: PublicProfileState,
    columns: Int,
    onBookListItemClick: (UserBookListV2) -> Unit,
    onGoodReadsPromptEvent: (GoodReadsPromptEvent) -> Unit,
    onReviewEvent: (ReviewEvent) -> Unit,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
    onPostListEvent: (PostListEvent) -> Unit,
    onPostItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    onWebViewEvent: (WebViewEvent) -> Unit,
    dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) {
    val selectedTab = state.selectedTab

    // Branches are tested in order and the first match wins. If the selected tab has no data
    // (lists whose counts sum to 0, null or empty reviews, no posts, no clubs), no branch adds
    // anything and the grid ends after the tabs.
    when {
        // The counts of all active lists are summed, and a null listsState or activeLists counts
        // as 0. For example, counts 0 and 3 give 3, so the lists are shown, while all zeros show
        // nothing. The items themselves come from the system and custom lists, not from
        // activeLists.
        selectedTab == PublicProfileTabItem.LISTS &&
            (state.listsState?.activeLists?.values?.sumOf { it.count } ?: 0) > 0 ->
            bookListItems(
                state.listsState,
                columns,
                onBookListItemClick
            )

        // The stats tab always adds its widget, with no check on whether any data is present.
        state.selectedTab == PublicProfileTabItem.STATS ->
            statsWidget(state.webviewState, onWebViewEvent)

        state.selectedTab == PublicProfileTabItem.REVIEWS && !state.reviewsState?.reviews.isNullOrEmpty() ->
            ReviewListScreen(
                state.reviewsState,
                onGoodReadsPromptEvent,
                onReviewEvent,
                onBookReviewCardEvent
            )

        // Each club becomes its own full-width item with no key, so these items are identified by
        // position only.
        state.selectedTab == PublicProfileTabItem.CLUBS ->
            if (!state.clubsState.isNullOrEmpty()) {
                state.clubsState.forEachIndexed { index, item ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ClubItem(
                            item,
                            onClick = { club, position ->
                                dispatch(
                                    FableNavigation.ClubSelectedFromReadingClubs(
                                        club,
                                        position,
                                    ),
                                )
                                dispatch(
                                    FableAction.AnalyticsAction.ReadingClubAction.OpenedFromListView(
                                        ReadingClubEvent(
                                            title = "opened_reading_club_in_list_view",
                                            clubId = club.id,
                                            source = "profile",
                                        ),
                                    ),
                                )
                            },
                        )
                        // This transparent divider, grid1 high, acts only as vertical spacing
                        // under each club.
                        HorizontalDivider(
                            modifier = Modifier.height(FableDimens.grid1),
                            color = FableColors.transparent
                        )
                        // A horizontal spacer follows unless the club is the last in a row. With 2
                        // columns, index 0 gives 1 % 2 = 1 and adds a spacer, while index 1 gives
                        // 2 % 2 = 0 and adds none. With 1 column the remainder is always 0, so no
                        // spacer is ever added.
                        if ((index + 1) % columns != 0) {
                            HorizontalDivider(
                                modifier = Modifier.width(FableDimens.grid1),
                                color = FableColors.transparent
                            )
                        }
                    }
                }
            }

        // This condition proves posts is non-null and non-empty, and the `!!` on posts further
        // down depends on it.
        state.selectedTab == PublicProfileTabItem.POSTS && state.postListState?.posts?.isNotEmpty() == true -> {
            item(
                key = POST_SORT_KEY,
                span = { GridItemSpan(maxLineSpan) },
            ) {
                // The sort filter is the first item of the posts body and carries POST_SORT_KEY,
                // so it keeps its identity as posts are added.
                PostListFilter(
                    sortOrderTextRes = state.postListState.sortOrderTextRes,
                    modifier = Modifier.padding(
                        start = FableDimens.grid2,
                        top = FableDimens.grid1,
                    ),
                    onEvent = onPostListEvent,
                )
            }

            // Posts are keyed by post.id, so ids must be unique across every loaded page or the
            // grid rejects the duplicate key.
            items(state.postListState.posts!!, key = { it.post.id }) { item ->
                Column {
                    PostItem(
                        state = item,
                        modifier = Modifier
                            .padding(
                                start = FableDimens.grid2,
                                end = FableDimens.grid2,
                            )
                            .background(
                                color = FableColors.white,
                                shape = RoundedCornerShape(FableDimens.grid1),
                            )
                            .padding(
                                top = FableDimens.grid2,
                                bottom = FableDimens.grid1,
                            ),
                        onEvent = onPostItemEvent,
                    )
                    // A hairline divider with vertical padding follows each post, inside the same
                    // item, so it moves with its post.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = FableDimens.grid1),
                        thickness = Dp.Hairline,
                        color = FableColors.silverGrey
                    )
                }
            }
            // The keyed spinner is added only while another page exists. Once it scrolls into
            // view, PublicProfileScreen sends OnScrolledToBottom.
            if (state.hasNextPage) {
                item(
                    key = LOADING_KEY,
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    publicProfileNextPageLoadingItem()
                }
            }
        }
    }
}

/**
 * Adds up to three sections in a fixed order: book system lists, series system lists and custom
 * lists. Each section has a header item, and each header is added only when its section is
 * non-empty. Header items have no span, so each takes one cell, which fills the line only when
 * columns is 1. The index used for padding restarts at 0 in every section.
 */
private fun LazyGridScope.bookListItems(
    state: ProfileListsState?,
    columns: Int,
    onBookListItemClick: (UserBookListV2) -> Unit
) {
    // BookSystemList
    if (!state?.bookSystemLists.isNullOrEmpty()) {
        // The `!!` below depends on the isNullOrEmpty check above, which proves both state and the
        // list are non-null here.
        item(key = READING_LISTS_HEADER_KEY) { publicProfileReadingListsHeader() }

        itemsIndexed(
            items = state?.bookSystemLists!!,
            key = { _, item -> item.id }
        ) { index, item ->
            val itemModifier = Modifier.padding(vertical = FableDimens.grid1)
            // The outermost cells get grid3 padding on their outer sides. With 2 columns, index 0
            // has start grid3 and end 0, and index 1 has start 0 and end grid3. With 1 column,
            // index % 1 is always 0, which equals columns - 1, so every item gets grid3 on both
            // sides.
            BookListItem(
                bookList = item,
                modifier = itemModifier.padding(
                    start = if (index % columns == 0) FableDimens.grid3 else 0.dp,
                    end = if ((index % columns) == columns - 1) FableDimens.grid3 else 0.dp,
                ),
                showPrivacy = state.showPrivacyIcon,
                onClick = { onBookListItemClick(it) },
            )
        }
    }

    // SeriesSystemList
    if (!state?.seriesSystemLists.isNullOrEmpty()) {
        item(key = WATCH_LISTS_HEADER_KEY) { publicProfileWatchListsHeader() }

        itemsIndexed(
            items = state?.seriesSystemLists!!,
            key = { _, item -> item.id }
        ) { index, item ->
            val itemModifier = Modifier.padding(vertical = FableDimens.grid1)
            BookListItem(
                bookList = item,
                modifier = itemModifier.padding(
                    start = if (index % columns == 0) FableDimens.grid3 else 0.dp,
                    end = if ((index % columns) == columns - 1) FableDimens.grid3 else 0.dp,
                ),
                showPrivacy = state.showPrivacyIcon,
                onClick = { onBookListItemClick(it) },
            )
        }
    }

    // SystemBookList
    if (!state?.customLists.isNullOrEmpty()) {
        // Only the header is guarded here. The custom-list items below are always requested but
        // fall back to an empty list, so a null state or null customLists adds nothing.
        item(key = CUSTOM_LISTS_HEADER_KEY) { publicProfileCustomListsHeader() }
    }
    // Lists
    itemsIndexed(
        items = state?.customLists ?: listOf(),
        key = { _, item -> item.id }
    ) { index, item ->
        val itemModifier = Modifier.padding(vertical = FableDimens.grid1)
        // Here state is not known to be non-null, unlike in the two sections above, so showPrivacy
        // checks for null and becomes false when there is no state.
        BookListItem(
            bookList = item,
            modifier = itemModifier.padding(
                start = if (index % columns == 0) FableDimens.grid3 else 0.dp,
                end = if ((index % columns) == columns - 1) FableDimens.grid3 else 0.dp,
            ),
            showPrivacy = state != null && state.showPrivacyIcon,
            onClick = { onBookListItemClick(it) },

        )
    }
}
