/*
 * Renders the header row above a chat message: author and relative time on the left, an overflow
 * button on the right, and whichever options menu applies. Tapping the button takes one of two
 * paths, chosen by message.type. For highlight messages it sets a locally remembered expanded
 * flag, which MessageHighlightOptions reads and clears. For every other message it sends a
 * long-click MessageEvent to onEvent, and the caller then opens the general dropdown by passing
 * showOptionsDropdown = true with an optionsState. The highlight menu's open state therefore lives
 * here, while the general dropdown's lives with the caller.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.User
import co.lanvizo.testutils.ChatMessagePreviewTestData
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * Ellipsis icon with a localized content description, so screen readers can announce the button.
 */
internal val messageItemHeaderIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_ellipsis),
        contentDescription = stringResource(R.string.content_description_more_options),
    )
}

@Composable
fun MessageItemHeader(
  message: ChatMessage,
  showOptionsDropdown: Boolean,
  optionsState: MessageOptionsState,
  onEvent: (RoomEvent) -> Unit
) {
  // Starts closed, and remember keeps the value across recompositions of this header.
  val expanded = remember { mutableStateOf(false) }
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(FableDimens.grid4),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceBetween
  ) {
    // weight(1f) gives the author text all width left after the button, so a long display name (as
    // in the second preview) cannot push the button out of the row.
    MessageAuthorAndTimeAgo(message, Modifier.weight(1f))

    // Both menus sit in this Box with the button, so each DropdownMenu is anchored next to it.
    Box(modifier = Modifier.align(Alignment.CenterVertically)) {
      IconButton(
        onClick = {
          // Highlights open their own options menu; other messages go through the long-click event
          if (message.type == ThreadParentType.HIGHLIGHT.text) {
            expanded.value = true
          } else {
            onEvent(MessageEvent.OnMessageLongClick(message))
          }
        },
        modifier = Modifier.testTag("overflow_menu")
      ) {
        messageItemHeaderIcon()
      }

      // Depends only on the caller's flag, not on the message type.
      if (showOptionsDropdown) {
        MessageOptionsDropdown(optionsState, message, onEvent = onEvent)
      }
      // Stays composed for highlights even while closed; whether the menu shows follows
      // expanded.value.
      if (message.type == ThreadParentType.HIGHLIGHT.text) {
        MessageHighlightOptions(
          message,
          expanded,
          Modifier.align(Alignment.TopEnd),
          onEvent
        )
      }
    }
  }
}

@Preview
@Composable
fun MessageItemHeaderPreview() {
  // With showOptionsDropdown false, only the row and its button render.
  MessageItemHeader(ChatMessagePreviewTestData.testChatMessage(), false, MessageOptionsState()) { }
}

@Preview
@Composable
fun MessageItemHeaderLongDisplayNamePreview() {
  MessageItemHeader(
    ChatMessagePreviewTestData.testChatMessage().copy(user = User(display_name = "This Is A Really Long Display Name")),
    false,
    MessageOptionsState()
  ) { }
}
