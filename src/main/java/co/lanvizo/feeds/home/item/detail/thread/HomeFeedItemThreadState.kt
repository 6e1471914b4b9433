/*
 * Holds the thread screen's UI state: the entry field, the message list, and room actions, which
 * stay null unless supplied.
 */
package co.lanvizo.feeds.home.item.detail.thread

import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState

data class HomeFeedItemThreadState(
    val chatMessageEntryFieldState: ChatMessageEntryFieldState,
    val messageListState: MessageListState,
    val actions: RoomActions? = null,
)
