/*
 * Shows the chat-room creation form inside a modal bottom sheet that opens fully expanded and is
 * sized by fullHeight. The state and all events go straight to CreateChatRoomContent. Dismissing
 * the sheet sends CreateChatRoomEvent.OnDismiss, and the only local state is a saved flag that
 * starts expansion after the first layout.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun CreateChatRoomScreen(
  state: CreateRoomState,
  fullHeight: Boolean,
  onEvent: (CreateChatRoomEvent) -> Unit,
) {
  // With partial expansion skipped, the sheet has no half-open resting point between hidden and
  // expanded.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  // Saved across configuration changes, so after recreation the flag is already true and expansion
  // starts on first composition.
  var shouldExpand by rememberSaveable { mutableStateOf(false) }

  // Expand the sheet once the layout has been placed
  Spacer(
    modifier = Modifier
      .size(0.dp)
      .onGloballyPositioned {
        // Runs after every placement of the zero-size spacer. Setting the same value again causes
        // no recomposition, so the flag flips only once.
        shouldExpand = true
      }
  )

  if (shouldExpand) {
    // With a constant key, the effect starts once when it enters composition and is not relaunched
    // by later recompositions.
    LaunchedEffect(key1 = null) {
      sheetState.expand()
    }
  }

  // When true, the sheet has a fixed grid45 width at full height. Otherwise it fills the screen
  // but is padded below the status bar.
  val sheetModifier = if (fullHeight) {
    Modifier
      .width(FableDimens.grid45)
      .fillMaxHeight()
  } else {
    Modifier
      .fillMaxSize()
      .windowInsetsPadding(WindowInsets.statusBars)
  }

  // Only the top corners are rounded, and the bottom corners stay square against the screen edge.
  ModalBottomSheet(
    onDismissRequest = { onEvent(CreateChatRoomEvent.OnDismiss) },
    modifier = sheetModifier,
    sheetState = sheetState,
    shape = RoundedCornerShape(
      topStart = FableDimens.grid3,
      topEnd = FableDimens.grid3,
      bottomEnd = 0.dp,
      bottomStart = 0.dp
    ),
    containerColor = FableColors.Legacy.white,
    dragHandle = { BottomSheetDefaults.DragHandle() },
  ) {
    CreateChatRoomContent(
      state = state,
      onEvent = onEvent
    )
  }
}
