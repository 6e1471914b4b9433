/*
 * Holds the immutable screen state for a chat room: the header, message list, premium overlay and
 * entry field sub-states, plus display flags and optional one-off values such as an error string
 * resource, a message id to refresh and an overflow event.
 */
package co.lanvizo.room

import androidx.annotation.StringRes
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState
import co.lanvizo.data.ModeratorType

/**
 * Only the four sub-states and shouldShowSeeNewPostsButton lack defaults, so every construction
 * must supply them.
 */
data class RoomUIState(
    val hasNavigatedToAnotherScreen: Boolean = false,
    val actions: RoomActions? = null,
    val headerState: RoomHeaderState,
    val messageListState: MessageListState,
    val premiumOverlayState: PremiumOverlayState,
    val chatMessageEntryFieldState: ChatMessageEntryFieldState,
    @StringRes val errorStringResource: Int? = null,
    val messageToRefreshId: String? = null,
    val shouldShowSeeNewPostsButton: Boolean,
    val clubModeratorType: ModeratorType = ModeratorType.UNKNOWN,
    val shouldShowOverflowMenu: Boolean = false,
    val overflowEvent: MessageEvent? = null
)
