/*
 * Draws a room's chat thread from the state of a RoomThreadViewModel, which it collects only while
 * the lifecycle is active. RoomThreadScreen collects that state, copies the message-to-refresh id
 * into saved state, runs pending actions and stacks the body and header. Body draws the message
 * list, a loading indicator and either the premium overlay or the entry field. Body events go out
 * through the caller's callbacks, while header events go straight to the view model.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.core.chatmessage.MessageList
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.RoomUIUtils
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryField
import co.lanvizo.data.BookReview
import co.lanvizo.room.ChatOverlay
import co.lanvizo.room.RoomHeader
import co.lanvizo.room.RoomUIState
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.uiutils.reviews.BookReviewCardEvent

import kotlinx.coroutines.launch

@Composable
fun RoomThreadScreen(
  lifecycle: Lifecycle?,
  viewModel: RoomThreadViewModel,
  onEvent: (RoomEvent) -> Unit,
  onReactionEvent: (ReactionEvent) -> Unit,
  onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
  onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
  updateSaveStateHandle: (String, String) -> Unit
) {
  // The launcher is remembered, so it survives recomposition; each picked content result is sent
  // on to the entry field as a string.
  val entryFieldImagePickerCallback =
    rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
      onChatMessageEntryEvent(ChatMessageEntryEvent.OnImageSelected(it.toString()))
    }

  val scope = rememberCoroutineScope()
  val state by viewModel.state.collectAsStateWithLifecycle()

  // This runs on every recomposition while an id is present, so the saved value follows the latest
  // state.
  state.messageToRefreshId?.let { updateSaveStateHandle("messageToRefreshId", it) }

  // Actions are handled once each time they change, after composition; the
  // image launcher is passed so an action can open the picker.
  RoomUIUtils.HandleActions(state.actions, entryFieldImagePickerCallback)

  // Box stacks its children in order, so the header is drawn last and sits on top of the body.
  Box(
    modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.TopCenter
  ) {
    Body(
      state, lifecycle, onEvent, onReactionEvent, onChatMessageEntryEvent, onBookReviewCardEvent
    )
    // Header events run in a coroutine scoped to this composition, so they are cancelled once the
    // screen leaves it.
    RoomHeader(state.headerState, onEvent = { scope.launch { viewModel.handleEvent(it) } })
  }
}

@Composable
private fun Body(
  state: RoomUIState,
  lifecycle: Lifecycle?,
  onEvent: (RoomEvent) -> Unit,
  onReactionEvent: (ReactionEvent) -> Unit,
  onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
  onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
) {
  val messageListState = state.messageListState
  val chatMessageEntryFieldState = state.chatMessageEntryFieldState
  val premiumOverlayState = state.premiumOverlayState
  val clubModeratorType = state.clubModeratorType

  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.TopCenter
  ) {
    MessageList(
      messageListState,
      true,
      Arrangement.Top,
      onEvent,
      modifier = Modifier.padding(top = FableDimens.grid8),
      onReactionEvent,
      lifecycle,
      bottomRowHeight = FableDimens.grid16,
      onBookReviewCardEvent = onBookReviewCardEvent
    )

    // The indicator is drawn over the list at top center only while messages are loading.
    if (messageListState.isLoadingMessages) {
      LoadingView(modifier = Modifier
        .size(FableDimens.grid4)
        .padding(FableDimens.grid1)
      )
    }

    // The overlay is sized to match the Box, so it covers the whole body while it is visible.
    AnimatedVisibility(visible = premiumOverlayState.isVisible) {
      ChatOverlay(
        modifier = Modifier.matchParentSize(),
        state = premiumOverlayState,
        onEvent = onEvent
      )
    }

    // This uses the same flag as the overlay, negated, so exactly one of the overlay and the entry
    // field is shown; one fades out as the other fades in.
    AnimatedVisibility(visible = !premiumOverlayState.isVisible) {
      ChatMessageEntryField(
        chatMessageEntryFieldState,
        userType = clubModeratorType,
        onEvent = onChatMessageEntryEvent
      )
    }
  }


}
