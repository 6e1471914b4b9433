/*
 * Draws the reactions sheet from a ReactionsBottomSheetState and reports user actions through two
 * callbacks: onShowMenu with a row index, or with whatever a row passes when closing its menu, and
 * onDelete with a response's ids. The open menu is held in state.showMenuIndex, so the caller owns
 * it and at most one row shows its menu at a time. Ownership of a response comes from comparing
 * its user_id with state.currentUserId. Colors follow the book settings' night mode, and two
 * previews render the title row and the sheet from literal state.
 */
package co.lanvizo.fablereader.ui.reader2.view.reactions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ReactionsBottomSheetState
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The reactions left on a passage: title row, the reacted text, then one row per participant
 * response. A long press on one of the user's own responses opens its menu (showMenuIndex).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReactionsBottomSheet(
    state: ReactionsBottomSheetState,
    onShowMenu: (Int?) -> Unit,
    onDelete: (String, String) -> Unit,
) {
    // Read once and reused for the background and the passage text color.
    val isNightMode = state.bookSettings.isNightMode
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = FableDimens.grid2, topEnd = FableDimens.grid2))
            .background(isNightMode.getToolbarBackgroundColor())
            .padding(bottom = FableDimens.grid2),
    ) {
        ReactionsBottomSheetTitleRow(title = state.title, bookSettings = state.bookSettings)
        Text(
            text = state.reactionText,
            modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1),
            style = FableTextStyles.Body.m.copy(color = isNightMode.getTextColor()),
        )
        // The spinner sits above the list instead of replacing it, so responses already in state
        // stay visible while loading.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(FableDimens.grid2))
        }
        LazyColumn {
            // A response counts as the user's own only when its user_id equals currentUserId; that
            // one flag both enables the long press and allows Delete in the menu.
            itemsIndexed(state.participantResponses) { index, response ->
                val isOwn = response.user_id == state.currentUserId
                // combinedClickable requires an onClick, so an empty one is given; a long press on
                // another user's response does nothing.
                Box(modifier = Modifier.combinedClickable(onClick = {}, onLongClick = { if (isOwn) onShowMenu(index) })) {
                    // showMenu is true only for the row whose index equals showMenuIndex, and
                    // onShowMenu doubles as the row's dismiss callback, so closing a menu goes
                    // through the same index setter.
                    ParticipantResponseRow(
                        index = index,
                        participantResponse = response,
                        showMenu = state.showMenuIndex == index,
                        canDelete = isOwn,
                        onDelete = onDelete,
                        onDismissMenu = onShowMenu,
                    )
                }
            }
        }
    }
}

/**
 * The sheet's heading: the reactions label over the book title.
 */
@Composable
fun ReactionsBottomSheetTitleRow(title: String, bookSettings: BookSettings) {
    // Uses the same horizontal padding, grid3, as the passage text below, so the heading and the
    // text line up.
    Column(modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2)) {
        Text(
            text = stringResource(R.string.reactions),
            style = FableTextStyles.Headers.XXS.copy(color = bookSettings.isNightMode.getTextColor()),
        )
        Text(
            text = title,
            style = FableTextStyles.Body.S.copy(color = bookSettings.isNightMode.getTextColor()),
        )
    }
}

@Preview
@Composable
fun ReactionsBottomSheetTitleRowPreview() {
    // Default BookSettings decide the night mode and so the text color shown.
    ReactionsBottomSheetTitleRow(title = "Book title", bookSettings = BookSettings())
}

@Preview
@Composable
fun ReactionsBottomSheetPreview() {
    // Only isLoading, title and reactionText are given; every other field, including the responses
    // and showMenuIndex, takes its default.
    ReactionsBottomSheet(
        state = ReactionsBottomSheetState(isLoading = false, title = "Book title", reactionText = "A passage"),
        onShowMenu = {},
        onDelete = { _, _ -> },
    )
}
