/*
 * Renders the room thread screen for a fragment inside a full-width column with rounded top
 * corners, wiring the screen's callbacks to the fragment's view model and navigation state. Each
 * event callback hands the matching view-model handler to fragment.launch instead of calling it
 * inline, and a save-state callback writes key-value pairs to the previous back stack entry.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.navigation.fragment.findNavController

import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableDimens

import kotlinx.coroutines.launch

internal class RoomThreadContent(private val fragment: RoomThreadFragment) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(align = Alignment.Center)
                .clip(RoundedCornerShape(topStart = FableDimens.grid4, topEnd = FableDimens.grid4))
                .background(getToolbarBackgroundColor(false)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reaction and book review events go to their own handlers, while general and message
            // entry events share handleEvent. When there is no previous back stack entry,
            // saved-state writes are silently dropped.
            RoomThreadScreen(
                lifecycle = fragment.lifecycle,
                viewModel = fragment.viewModel,
                onEvent = { event -> fragment.launch { fragment.viewModel.handleEvent(event) } },
                onReactionEvent = { event -> fragment.launch { fragment.viewModel.handleReactionEvent(event) } },
                onChatMessageEntryEvent = { event -> fragment.launch { fragment.viewModel.handleEvent(event) } },
                onBookReviewCardEvent = { book, event ->
                    fragment.launch {
                        fragment.viewModel.handleBookReviewCardEvent(book, event)
                    }
                },
                updateSaveStateHandle = { key, value ->
                    fragment.findNavController()
                        .previousBackStackEntry
                        ?.savedStateHandle
                        ?.set(key, value)
                }
            )
        }
    }
}
