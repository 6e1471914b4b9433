/*
 * Draws the chapter chooser from a SelectRoomState and hands every user action to the caller's
 * onEvent. The same onEvent is passed unchanged to each ChapterText row. The composable holds no
 * state of its own, so passing a state with other chapters, counts or current chapter redraws the
 * list directly.
 */
package co.lanvizo.fable.ui.main.rooms.selectroom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.SelectRoomChapterEvent
import co.lanvizo.fable.R
import co.lanvizo.room.SelectRoomState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The room picker: a header with a cancel action, then one ChapterText row per chapter with its
 * unread count (counts are keyed by the chapter's room id). The row of the current chapter is
 * shown selected.
 */
@Composable
fun SelectRoomForMilestone(state: SelectRoomState, onEvent: (RoomEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(FableColors.Legacy.white)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(FableDimens.grid2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the title all the remaining width, which pushes the cancel text to
            // the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.select_chapter),
                style = FableTextStyles.Headers.s,
                color = FableColors.Legacy.greyDark
            )
            Text(
                modifier = Modifier.clickable { onEvent(SelectRoomChapterEvent.OnSelectRoomCancelClick) },
                text = stringResource(R.string.cancel),
                style = FableTextStyles.ButtonsLinks.m,
                color = FableColors.Legacy.greyDark
            )
        }
        LazyColumn {
            // items is called without a key, so rows are tracked by position rather than by
            // chapter id.
            items(state.chapters) { chapter ->
                ChapterText(
                    chapter = chapter,
                    count = state.unreadCounts[chapter.room_id] ?: 0,
                    isThisChapterSelected = chapter.id == state.currentChapter.id,
                    onEvent = onEvent
                )
            }
        }
    }
}
