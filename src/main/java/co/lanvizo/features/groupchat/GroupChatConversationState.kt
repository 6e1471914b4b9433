/*
 * Immutable snapshot of a group chat screen, combining member lists, message list and entry field
 * states, optional room actions and visibility flags.
 */
package co.lanvizo.features.groupchat

import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState
import co.lanvizo.data.ChatUser

/**
 * By default a new state is loading, has no actions, and hides both optional controls.
 */
data class GroupChatConversationState(
    val chatUsers: List<ChatUser>,
    val visibleChatUsers: List<ChatUser>,
    val isLoading: Boolean = true,
    val messageListState: MessageListState,
    val chatMessageEntryFieldState: ChatMessageEntryFieldState,
    val actions: RoomActions? = null,
    val shouldShowOverflowMenu: Boolean = false,
    val shouldShowSeeNewPostsButton: Boolean = false,
)
