/*
 * Immutable UI state for the home feed item detail screen, combining a comment count with the
 * entry field and message list states.
 */
package co.lanvizo.feeds.home.item.detail

import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState

/**
 * Only the last three fields are optional, defaulting to hasNoMessages false, no room actions and
 * no item to refresh.
 */
data class HomeFeedItemDetailState(
    val totalComments: Int,
    val chatMessageEntryFieldState: ChatMessageEntryFieldState,
    val messageListState: MessageListState,
    val hasNoMessages: Boolean = false,
    val actions: RoomActions? = null,
    val itemToRefreshId: String? = null
)
