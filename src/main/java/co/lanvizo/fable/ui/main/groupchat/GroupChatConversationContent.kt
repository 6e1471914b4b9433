/*
 * Renders the group chat conversation inside a panel with rounded top corners and connects the
 * screen to the fragment's view model. The screen's state comes from the view model's state flow,
 * which is collected in step with the fragment's lifecycle. Each of the four event callbacks
 * passes its event to the matching view model handler. It does this through a coroutine started
 * with fragment.launch, so the handlers run outside the composition.
 */
package co.lanvizo.fable.ui.main.groupchat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.features.groupchat.GroupChatConversationEvent
import co.lanvizo.features.groupchat.GroupChatConversationScreen
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import kotlinx.coroutines.launch

/**
 * Clip comes before background so that the fill takes the rounded top corners. The border repeats
 * the same shape, with grid4 top corners and square bottom corners, so the 1dp outline follows the
 * clipped edge.
 */
@Composable
fun GroupChatConversationContent(fragment: GroupChatConversationFragment): Unit = Column(modifier =
    Modifier.fillMaxWidth().wrapContentSize(Alignment.Center).clip(shape = RoundedCornerShape(topStart
    = FableDimens.grid4, topEnd = FableDimens.grid4)).background(color = getToolbarBackgroundColor(
    false)).border(width = 1.dp, color = FableColors.silverGrey, shape =
    RoundedCornerShape(topStart = FableDimens.grid4, topEnd = FableDimens.grid4)),
    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // Each callback starts a separate coroutine for every event and returns at once, so the
      // screen never waits on a handler. Results reach the UI only through new state values that
      // are read here.
      GroupChatConversationScreen(lifecycle = fragment.lifecycle,
          state = fragment.groupChatConversationViewModel.state.collectAsStateWithLifecycle().value,
          onEvent = { event: GroupChatConversationEvent ->
        fragment.launch{fragment.groupChatConversationViewModel.handleEvent(event)}
      },
          onRoomEvent = { event: RoomEvent ->
        fragment.launch{fragment.groupChatConversationViewModel.handleRoomEvent(event)}
      },
          onReactionEvent = { event: ReactionEvent ->
        fragment.launch{fragment.groupChatConversationViewModel.handleReactionEvent(event)}
      },
          onChatMessageEntryEvent = { event: ChatMessageEntryEvent ->
        fragment.launch{fragment.groupChatConversationViewModel.handleChatMessageEntryEvent(event)}
      })
    }
