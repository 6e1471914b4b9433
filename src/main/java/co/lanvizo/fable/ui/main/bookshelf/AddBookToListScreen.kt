/*
 * Draws a rounded card where the user picks which lists a book or show belongs to, built only from
 * an AddBookToListState and reporting every user action through onEvent as an AddBookToListEvent.
 * Inside the card, a header sits above a lazy scrolling column of reading-status rows, custom-list
 * rows and a create-list row. A floating remove button is layered over that column, and a
 * confirmation dialog appears when the state asks for it. Phone and tablet layouts differ through
 * a boolean resource, and preview functions feed the screen sample states built from generated
 * lists.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.withTestStatuses
import co.lanvizo.fable.ui.main.lists.BookListItem
import co.lanvizo.fable.ui.main.lists.CreateNewBookListItem
import co.lanvizo.fable.ui.main.lists.SystemBookListItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.LoadingView

/**
 * Keys for the single lazy items; Compose requires keys within one LazyColumn to be unique, so
 * each of these must differ from every list id used as a row key below.
 */
private const val LOADING_SPINNER_KEY = "loading-spinner"
private const val HEAD_SPACER_KEY = "head-spacer"
private const val SET_STATUS_HEADER_KEY = "set-reading-status-header"
private const val CUSTOM_LISTS_HEADER_KEY = "add-to-custom-lists-header"
private const val CREATE_NEW_LIST_KEY = "create-new-list-item"
private const val END_SPACER_KEY = "end-spacer"

@Composable
fun AddBookToListScreen(
    state: AddBookToListState,
    onEvent: (AddBookToListEvent) -> Unit
) {
    // Read from resources, so the layout follows the device configuration; a tablet gets side and
    // bottom insets with all four corners rounded, while a phone fills the width, sits flush at
    // the bottom and rounds only its top corners.
    val isTablet = booleanResource(id = R.bool.is_tablet)
    Card(
        modifier = Modifier
            .padding(horizontal = if (isTablet) FableDimens.grid16 else 0.dp)
            .padding(
                top = FableDimens.grid7,
                bottom = if (isTablet) FableDimens.grid4 else 0.dp
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = if (isTablet) FableDimens.grid3pt5 else FableDimens.grid1pt5,
            topEnd = if (isTablet) FableDimens.grid3pt5 else FableDimens.grid1pt5,
            bottomEnd = if (isTablet) FableDimens.grid3pt5 else 0.dp,
            bottomStart = if (isTablet) FableDimens.grid3pt5 else 0.dp
        ),
        colors = CardDefaults.cardColors(containerColor = FableColors.white)
    ) {
        // The Box lets FloatingRemoveFromLibraryButton, declared after the Column, be drawn on top
        // of the header and the scrolling rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                AddBookToListHeader(state, onEvent)
                // The interop connection lets this column's scrolling cooperate with an enclosing
                // View-based nested-scrolling parent, and animateContentSize smooths height
                // changes as rows appear or the spinner goes away.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn()
                        .nestedScroll(rememberNestedScrollInteropConnection())
                        .animateContentSize()
                ) {
                    // Only the create-list row is withheld during loading; the spinner is shown
                    // alongside any system or custom rows already present in the state.
                    if (state.isLoading) {
                        item(key = LOADING_SPINNER_KEY) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .padding(
                                        vertical = FableDimens.grid1,
                                        horizontal = FableDimens.grid3
                                    )
                                    .padding(bottom = FableDimens.grid3)
                                    .size(FableDimens.grid7),
                                color = FableColors.mahoganyRed,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                    // Small leading gap placed above the status section, emitted whether or not
                    // anything is loading.
                    item(key = HEAD_SPACER_KEY) {
                        Spacer(Modifier.heightIn(5.dp))
                    }
                    // Both section headers depend on system lists existing, so with no system
                    // lists the custom rows appear with no heading of their own.
                    if (state.systemLists.isNotEmpty()) {
                        item(key = SET_STATUS_HEADER_KEY) {
                            Text(
                                text = stringResource(
                                    id = if (state.useWatchLists) {
                                        R.string.add_show_to_list_status_header
                                    } else {
                                        R.string.add_book_to_list_status_header
                                    }
                                ),
                                modifier = Modifier.padding(
                                    horizontal = FableDimens.grid3,
                                    vertical = FableDimens.grid1
                                ),
                                color = FableColors.pewterGrey,
                                style = FableTextStyles.Labels.l
                            )
                        }
                        // Rows are keyed by list id, so the same id appearing twice across system
                        // and custom lists would give duplicate keys; a row counts as selected
                        // when its id is in selectedLists.
                        items(
                            items = state.systemLists,
                            key = UserBookListV2::id
                        ) { systemList ->
                            val isSelected = state.selectedLists.contains(systemList.id)
                            // System rows receive onEvent directly and emit their own events,
                            // unlike custom rows, which are wrapped in ListClick below.
                            SystemBookListItem(
                                bookList = systemList,
                                selected = isSelected,
                                onEvent = onEvent,
                            )
                        }
                        item(key = CUSTOM_LISTS_HEADER_KEY) {
                            Text(
                                text = stringResource(id = R.string.add_book_to_custom_list_status_header),
                                modifier = Modifier.padding(horizontal = FableDimens.grid3),
                                color = FableColors.pewterGrey,
                                style = FableTextStyles.Labels.l
                            )
                        }
                    }
                    // The create-list entry always comes before the custom lists and is only
                    // offered once loading has finished.
                    if (!state.isLoading) {
                        item(key = CREATE_NEW_LIST_KEY) {
                            CreateNewBookListItem(
                                modifier = Modifier.padding(
                                    horizontal = FableDimens.grid3,
                                    vertical = FableDimens.grid1
                                ),
                            ) {
                                onEvent(AddBookToListEvent.CreateNewListClick)
                            }
                        }
                    }
                    // Each tap forwards the list the row reports as a ListClick event; checked
                    // mirrors membership in selectedLists, just as selection does for the system
                    // rows.
                    items(
                        items = state.customLists,
                        key = UserBookListV2::id
                    ) { customList ->
                        val isAdd = state.selectedLists.contains(customList.id)
                        BookListItem(
                            bookList = customList,
                            modifier = Modifier.padding(
                                horizontal = FableDimens.grid3,
                                vertical = FableDimens.grid1
                            ),
                            checked = isAdd,
                            onClick = { tappedList -> onEvent(AddBookToListEvent.ListClick(tappedList)) }
                        )
                    }
                    // Trailing space so the last row does not end flush with the card's bottom
                    // edge.
                    item(key = END_SPACER_KEY) {
                        Spacer(Modifier.heightIn(FableDimens.grid4))
                    }
                }
            }
            // Whether the floating button can be used comes straight from removeButtonEnabled; its
            // clicks go out through the same onEvent.
            FloatingRemoveFromLibraryButton(
                enabled = state.removeButtonEnabled,
                onEvent = onEvent
            )
        }
        // The dialog is composed inside the card only while showConfirmDialog is true, and it gets
        // isTablet so its layout can match the card's.
        if (state.showConfirmDialog) {
            RemoveBookFromLibraryDialog(
                isTablet = isTablet,
                onEvent = onEvent
            )
        }
    }
}

/**
 * All other fields keep their defaults, so this shows the spinner and spacers with no list rows
 * and no create-list entry.
 */
@Composable
fun PreviewAddBookToListScreenPhoneLoading() {
    AddBookToListScreen(
        state = AddBookToListState(
            isLoading = true
        ),
        onEvent = {}
    )
}

/**
 * With 4 lists, all of them system lists: index % 3 == 1 selects only list1, while index % 3 == 0
 * marks list0 and list3 as already added. The custom header still shows, but it has no rows under
 * it.
 */
@Composable
fun PreviewAddBookToListScreenPhoneNoCustomLists() {
    val numberOfLists = 4
    val myLists = getTestBookLists(numberOfLists)
    AddBookToListScreen(
        state = AddBookToListState(
            isLoading = false,
            systemLists = myLists,
            selectedLists = myLists.filterIndexed { index, _ -> (index % 3 == 1) }.map { it.id }.toSet(),
            alreadyAddedLists = myLists.filterIndexed { index, _ -> (index % 3 == 0) }.map { it.id }.toSet(),
            saveButtonEnabled = true,
        ),
        onEvent = {}
    )
}

/**
 * With 7 lists, list0–list3 are system lists and list4–list6 are custom. Selected lists are list1
 * and list4, and already-added lists are list0, list3 and list6.
 */
@Composable
fun PreviewAddBookToListScreenPhoneWithCustomLists() {
    val numberOfLists = 7
    val myLists = getTestBookLists(numberOfLists)
    AddBookToListScreen(
        state = AddBookToListState(
            isLoading = false,
            systemLists = myLists.subList(0, 4),
            customLists = myLists.subList(4, myLists.size),
            selectedLists = myLists.filterIndexed { index, _ -> (index % 3 == 1) }.map { it.id }.toSet(),
            alreadyAddedLists = myLists.filterIndexed { index, _ -> (index % 3 == 0) }.map { it.id }.toSet(),
            saveButtonEnabled = true
        ),
        onEvent = {}
    )
}

/**
 * Same data as the preview with custom lists, plus showConfirmDialog, so the remove dialog is
 * composed over the card.
 */
@Composable
fun PreviewAddBookToListScreenPhoneWithCustomListsRemoveDialogShown() {
    val numberOfLists = 7
    val myLists = getTestBookLists(numberOfLists)
    AddBookToListScreen(
        state = AddBookToListState(
            isLoading = false,
            systemLists = myLists.subList(0, 4),
            customLists = myLists.subList(4, myLists.size),
            selectedLists = myLists.filterIndexed { index, _ -> (index % 3 == 1) }.map { it.id }.toSet(),
            alreadyAddedLists = myLists.filterIndexed { index, _ -> (index % 3 == 0) }.map { it.id }.toSet(),
            saveButtonEnabled = true,
            showConfirmDialog = true
        ),
        onEvent = {}
    )
}

/**
 * With 14 lists, 4 are system lists and 10 are custom, giving a long scroll. The tablet styling
 * still depends on the is_tablet resource of the preview's configuration, not on this function's
 * name.
 */
@Composable
fun PreviewAddBookToListScreenTablet() {
    val numberOfLists = 14
    val myLists = getTestBookLists(numberOfLists)
    AddBookToListScreen(
        state = AddBookToListState(
            isLoading = false,
            systemLists = myLists.subList(0, 4),
            customLists = myLists.subList(4, myLists.size),
            selectedLists = myLists.filterIndexed { index, _ -> (index % 3 == 1) }.map { it.id }.toSet(),
            alreadyAddedLists = myLists.filterIndexed { index, _ -> (index % 3 == 0) }.map { it.id }.toSet(),
            saveButtonEnabled = true
        ),
        onEvent = {}
    )
}

/**
 * Generates sample lists with ids list0, list1, and so on, which keeps row keys unique; even
 * indexes are public with privacy "everyone" and odd ones private with "me", so 3 gives public,
 * private, public.
 */
private fun getTestBookLists(number: Int): List<UserBookListV2> {
    return List(number) { index ->
        if (index % 2 == 0) {
            UserBookListV2(
                id = "list$index",
                name = "Public Book List $index",
                description = "This is a collection of my books I'm willing to talk about",
                backgroundColor = 0xFFBB3355.toInt(),
                count = 3,
                privacy = "everyone"
            )
        } else {
            UserBookListV2(
                id = "list$index",
                name = "Private Book List $index",
                description = "This is a collection of my books I'm reading in secret",
                backgroundColor = 0xFF5533BB.toInt(),
                count = 3,
                privacy = "me"
            )
        }
    }.toList().withTestStatuses()
}

/**
 * Reusable lazy-item content lambdas with a LazyItemScope receiver; this one shows a full-width
 * LoadingView at the grid8 size.
 */
private val loadingItem: @Composable() (LazyItemScope.() -> Unit) = {
    LoadingView(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        FableDimens.grid8,
    )
}

private val spacerGrid2: @Composable() (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(FableDimens.grid2))
}

/**
 * Custom-lists heading with more vertical padding than the one used inside AddBookToListScreen.
 */
private val customHeader: @Composable() (LazyItemScope.() -> Unit) = {
    Text(
        modifier = Modifier.padding(
            horizontal = FableDimens.grid3,
            vertical = FableDimens.grid2,
        ),
        text = stringResource(id = R.string.add_book_to_list_custom_header),
        color = FableColors.pewterGrey,
        style = FableTextStyles.Labels.l,
    )
}

/**
 * Tall spacer content lambda, grid10 high, for placing inside a lazy list.
 */
private val spacerGrid10: @Composable() (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(FableDimens.grid10))
}
