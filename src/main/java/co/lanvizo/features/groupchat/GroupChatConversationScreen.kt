/*
 * Renders a group chat conversation: a header of the visible chat users, then either a centered
 * spinner or the message body, with an entry field and a fading new-posts button stacked along the
 * bottom. All data comes in as one GroupChatConversationState, and user input leaves through four
 * separate callbacks, split by event type: header, room, reaction and entry-field events. An
 * image-content launcher is created here and passed, with the state's pending actions, to
 * RoomUIUtils.HandleActions. A picked image's result is sent back out as an OnImageSelected entry
 * event.
 */
package co.lanvizo.features.groupchat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import co.lanvizo.core.chatmessage.MessageList
import co.lanvizo.core.chatmessage.NoMessagesView
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.RoomUIUtils
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryField
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

@Composable
fun GroupChatConversationScreen(
    lifecycle: Lifecycle?,
    state: GroupChatConversationState,
    onEvent: (GroupChatConversationEvent) -> Unit,
    onRoomEvent: (RoomEvent) -> Unit,
    onReactionEvent: (ReactionEvent) -> Unit,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
) {
    Scaffold(topBar = { GroupChatConversationHeader(state.visibleChatUsers, Modifier, onEvent) }) {
        // The full-screen spinner shows only while loading with no messages held yet. For example,
        // isLoading true with 20 messages takes the else branch, so a reload keeps the existing
        // messages on screen instead of blanking it.
        if (state.isLoading && state.messageListState.messages.isEmpty()) {
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(FableDimens.grid10)
                        .padding(FableDimens.grid1),
                    color = FableColors.Legacy.mediumDark
                )
            }
        } else {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                Body(
                    state = state,
                    onEvent = onRoomEvent,
                    onReactionEvent = onReactionEvent,
                    lifecycle = lifecycle,
                    onChatMessageEntryEvent = onChatMessageEntryEvent
                )
            }
        }
    }

    // The GetContent result Uri is converted with toString() and forwarded as an entry-field
    // event, so image selection reaches the same handler as typed input.
    val pickImageLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        onChatMessageEntryEvent(
            ChatMessageEntryEvent.OnImageSelected(uri.toString())
        )
    }

    // state.actions and the picker launcher are passed together to RoomUIUtils.HandleActions; the
    // launcher is not launched anywhere in this file itself.
    RoomUIUtils.HandleActions(state.actions, pickImageLauncher)
}

/**
 * Children of the bottom-aligned Box are drawn in order, so each later child sits above the
 * earlier ones: the message list or empty view first, then the entry field, then the new-posts
 * button on top.
 */
@Composable
private fun Body(
    state: GroupChatConversationState,
    onEvent: (RoomEvent) -> Unit,
    onReactionEvent: (ReactionEvent) -> Unit,
    lifecycle: Lifecycle? = null,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
) {
    val messageListState = state.messageListState
    Box(contentAlignment = Alignment.BottomCenter) {
        // The empty view replaces the list entirely, but the entry field below is still drawn, so
        // a first message can be written.
        if (messageListState.shouldShowEmptyState) {
            NoMessagesView()
        } else {
            // This small indicator is drawn in addition to the list, not instead of it. Its grid8
            // top padding matches the list's top padding.
            if (messageListState.isLoadingMessages) {
                LoadingView(
                    modifier = Modifier
                        .size(FableDimens.grid4)
                        .padding(
                            start = FableDimens.grid1,
                            top = FableDimens.grid8,
                            end = FableDimens.grid1,
                            bottom = FableDimens.grid1
                        )
                )
            }

            MessageList(
                messageListState,
                true,
                Arrangement.Bottom,
                onEvent,
                Modifier.padding(top = FableDimens.grid8),
                onReactionEvent,
                lifecycle,
                false,
                FableDimens.grid16
            ) { _, _ ->
                // Book review card events are ignored in group chats
            }
        }

        ChatMessageEntryField(
            state = state.chatMessageEntryFieldState,
            onEvent = onChatMessageEntryEvent
        )

        // Enter and exit use the same 900 ms tween after a 50 ms delay, so each fade finishes 950
        // ms after shouldShowSeeNewPostsButton changes.
        AnimatedVisibility(
            visible = state.shouldShowSeeNewPostsButton,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 900,
                    delayMillis = 50,
                    easing = LinearOutSlowInEasing
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 900,
                    delayMillis = 50,
                    easing = LinearOutSlowInEasing
                )
            )
        ) {
            // The grid10 bottom padding lifts the button off the bottom edge, and its taps go
            // through the same room-event callback as the message list.
            SeeNewMessagesButton(
                modifier = Modifier.padding(bottom = FableDimens.grid10),
                onEvent = onEvent
            )
        }
    }
}
