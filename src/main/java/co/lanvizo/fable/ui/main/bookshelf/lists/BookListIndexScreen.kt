/*
 * Renders the bookshelf's book-list index as a lazy vertical grid, with one column on phones and
 * two on tablets, and passes user actions out through two callbacks: one for list events and one
 * for GoodReads prompt events. From top to bottom the grid holds a spacer, the GoodReads header
 * views, optional scout and list-builder banners, a system-list section with a create-new-list
 * cell, the custom lists, and the GoodReads footer views. GoodReads import dialogs are composed
 * after the grid from the same GoodReads UI state. Preview functions feed the screen sample state
 * built by a helper that makes alternating public and private lists.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.lists.CreateNewBookListItem
import co.lanvizo.goodreads.GoodReadsImportPopup
import co.lanvizo.goodreads.GoodReadsModule
import co.lanvizo.goodreads.GoodReadsPromptEvent
import co.lanvizo.goodreads.GoodReadsUIState
import co.lanvizo.goodreads.goodReadsFooterViews
import co.lanvizo.goodreads.goodReadsHeaderViews
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
fun BookListIndexScreen(
    state: BookListIndexState,
    mediaType: MediaType,
    onBookListEvent: (BookListIndexEvent) -> Unit,
    onGoodReadsEvent: (GoodReadsPromptEvent) -> Unit
) {
    // The column count is fixed per device class, and every full-width item below spans
    // maxLineSpan, so it fills both columns on tablets and the single column on phones.
    val columns = if (booleanResource(R.bool.is_tablet)) COLUMNS_TABLET else COLUMNS_PHONE
    val lazyGridState = rememberLazyGridState()
    // The flag is true only while the Running prompt is in the GoodReads prompt list.
    val goodReadsRunning = state.goodReadsUIState.prompts.contains(GoodReadsModule.Prompt.Running)
    // Jump back to the top while a GoodReads import is running
    LaunchedEffect(goodReadsRunning) {
        // The effect restarts each time the flag flips, so the grid scrolls to the top once when
        // an import starts and does nothing when the flag turns false.
        if (goodReadsRunning) {
            lazyGridState.scrollToItem(0)
        }
    }
    // The interop connection passes the grid's scroll deltas to a View-based nested-scrolling
    // parent, so a hosting View layout can react to this grid's scrolling.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white)
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = lazyGridState,
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid2)
    ) {

        // Head spacer
        item(KEY_HEAD_SPACER, span = { GridItemSpan(maxLineSpan) }) {
            // Each item helper returns a function of the grid item scope, which is called here
            // with the current scope; the banners and headers below follow the same pattern.
            PromptSpacerItem(state)(this)
        }

        // GoodReads content
        goodReadsHeaderViews(state.goodReadsUIState, onGoodReadsEvent)

        // Scout banner
        if (state.showScoutBanner) {
            item(KEY_SCOUT_BANNER, span = { GridItemSpan(maxLineSpan) }) {
                ScoutBannerItem(onBookListEvent)(this)
            }
        }

        // List builder banner
        if (state.showListBuilderBanner) {
            item(KEY_LIST_BUILDER_BANNER, span = { GridItemSpan(maxLineSpan) }) {
                ListBuilderBannerItem(onBookListEvent)(this)
            }
        }

        // The reading-status header, the custom-list header and the create-new-list cell are added
        // only when there are system lists. The custom lists further down are added either way, so
        // with no system lists they appear without those headers.
        if (state.systemLists.isNotEmpty()) {
            item(KEY_SYSTEM_HEADER, span = { GridItemSpan(maxLineSpan) }) {
                ReadingStatusHeaderItem(mediaType)(this)
            }
            // Item keys come from list ids and must be unique across the whole grid, including the
            // custom lists and the constant keys, because the lazy grid rejects duplicate keys.
            // Each cell receives the full list, the column count and its index, not just its own
            // entry.
            itemsIndexed(
                items = state.systemLists,
                key = { _, list -> list.id }
            ) { index, list ->
                BookListItemContent(state.systemLists, columns, onBookListEvent)(this, index)
            }
            // This full-row item sits under the custom-list key and separates the system lists
            // from the create-new-list cell and the custom lists.
            item(KEY_CUSTOM_HEADER, span = { GridItemSpan(maxLineSpan) }) {
                ComposableSingletonsBookListIndexScreenKt.lambda_1(this)
            }
            // Without a span this cell takes a single column, so on tablets the first custom list
            // sits beside it in the same row.
            item(KEY_CREATE_NEW_LIST) {
                CreateNewBookListItem(
                    modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1)
                ) {
                    onBookListEvent(BookListIndexEvent.CreateNewListClick(mediaType))
                }
            }
        }

        itemsIndexed(
            items = state.customLists,
            key = { _, list -> list.id }
        ) { index, list ->
            BookListItemContent(state.customLists, columns, onBookListEvent)(this, index)
        }

        // Footer views are added after every list item, so they appear only at the end of the
        // scroll.
        goodReadsFooterViews(state.goodReadsUIState, onGoodReadsEvent)
    }

    // GoodReads popup alert dialogs
    GoodReadsImportPopup(state.goodReadsUIState, onGoodReadsEvent)
}

/**
 * The four previews differ only in list count and in the resync popup flag. The column count still
 * comes from the is_tablet resource of the preview configuration, not from the preview's name.
 */
@Preview
@Composable
fun PreviewBookListIndexPhoneScreen() =
    BookListIndexScreen(
        state = BookListIndexState(
            lists = getTestBookLists(5),
            showScoutBanner = true,
            goodReadsUIState = GoodReadsUIState(
                prompts = listOf(GoodReadsModule.Prompt.Import),
                shouldShowGoodReadsImportResyncPopup = false,
                totalBooksImported = 42,
                totalReviewsImported = 37
            )
        ),
        mediaType = MediaType.book,
        onBookListEvent = {},
        onGoodReadsEvent = {}
    )

/**
 * This preview matches the phone preview except that shouldShowGoodReadsImportResyncPopup is true,
 * so the popup composable receives the flag set.
 */
@Preview
@Composable
fun PreviewBookListIndexPhoneScreenPopup() =
    BookListIndexScreen(
        state = BookListIndexState(
            lists = getTestBookLists(5),
            showScoutBanner = true,
            goodReadsUIState = GoodReadsUIState(
                prompts = listOf(GoodReadsModule.Prompt.Import),
                shouldShowGoodReadsImportResyncPopup = true,
                totalBooksImported = 42,
                totalReviewsImported = 37
            )
        ),
        mediaType = MediaType.book,
        onBookListEvent = {},
        onGoodReadsEvent = {}
    )

/**
 * Nine sample lists give four system and five custom entries, enough to fill several two-column
 * rows.
 */
@Preview
@Composable
fun PreviewBookListIndexTabletScreen() =
    BookListIndexScreen(
        state = BookListIndexState(
            lists = getTestBookLists(9),
            showScoutBanner = true,
            goodReadsUIState = GoodReadsUIState(
                prompts = listOf(GoodReadsModule.Prompt.Import),
                shouldShowGoodReadsImportResyncPopup = false,
                totalBooksImported = 42,
                totalReviewsImported = 37
            )
        ),
        mediaType = MediaType.book,
        onBookListEvent = {},
        onGoodReadsEvent = {}
    )

@Preview
@Composable
fun PreviewBookListIndexTabletScreenPopup() =
    BookListIndexScreen(
        state = BookListIndexState(
            lists = getTestBookLists(9),
            showScoutBanner = true,
            goodReadsUIState = GoodReadsUIState(
                prompts = listOf(GoodReadsModule.Prompt.Import),
                shouldShowGoodReadsImportResyncPopup = true,
                totalBooksImported = 42,
                totalReviewsImported = 37
            )
        ),
        mediaType = MediaType.book,
        onBookListEvent = {},
        onGoodReadsEvent = {}
    )

/**
 * Builds the requested number of sample lists with ids list0 upward. Even indices are public with
 * privacy everyone and odd ones private with privacy me; indices below 4 are typed system and the
 * rest custom. For example, 5 yields list0 to list3 as system lists and list4 as a public custom
 * list.
 */
private fun getTestBookLists(number: Int): List<UserBookListV2> {
    val userId = "user"
    return List(number) {
        if (it % 2 == 0) {
            UserBookListV2(
                id = "list$it",
                userId = userId,
                name = "Public Book List $it",
                description = "This is a collection of my books I'm willing to talk about",
                backgroundColor = 0xFFBB3355.toInt(),
                count = 3,
                privacy = "everyone",
                type = if (it < 4) "system" else "custom"
            )
        } else {
            UserBookListV2(
                id = "list$it",
                userId = userId,
                name = "Private Book List $it",
                description = "This is a collection of my books I'm reading in secret",
                backgroundColor = 0xFF5533BB.toInt(),
                count = 3,
                privacy = "me",
                type = if (it < 4) "system" else "custom"
            )
        }
    }
}

/**
 * Column counts are picked by the is_tablet boolean resource.
 */
private const val COLUMNS_PHONE = 1
private const val COLUMNS_TABLET = 2

/**
 * These are fixed keys for the grid items that are not lists. They must not equal any list id,
 * since both kinds of key share one key space in the grid.
 */
private const val KEY_HEAD_SPACER = "head-spacer"
private const val KEY_SCOUT_BANNER = "scout-banner"
private const val KEY_LIST_BUILDER_BANNER = "list-builder-banner"
private const val KEY_SYSTEM_HEADER = "system-list-header"
private const val KEY_CUSTOM_HEADER = "custom-list-header"
private const val KEY_CREATE_NEW_LIST = "create-new-list-item"
