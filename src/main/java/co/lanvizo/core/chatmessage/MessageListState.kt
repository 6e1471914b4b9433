/*
 * Holds an immutable snapshot of a chat message list screen, with helpers for detecting the first
 * load and matching pending YouTube playback to a message.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType

data class MessageListState(
    val threadParent: ChatMessage? = null,
    val areReactionsEnabledForThreadParent: Boolean = false,
    val messages: List<ChatMessage>,
    val clubBookCover: String,
    val clubBookTitle: String = "",
    val clubBookAuthor: String = "",
    val clubModType: ModeratorType,
    val adminId: String,
    val moderatorIds: List<String>,
    val isLoadingMessages: Boolean,
    val scrollToPosition: Int,
    val shouldShowThreadSummary: Boolean,
    val shouldShowEmptyState: Boolean,
    val messageIdWithReactionsPopupVisible: String,
    val messageIdWithOptionsDropdownVisible: String = "",
    val newPostsStartPosition: Int,
    val playYouTubeVideo: PlayYouTubeVideo? = null,
    val optionsState: MessageOptionsState = MessageOptionsState(),
) {

    /**
     * True only while loading with no messages yet, so reloading over shown messages is not an
     * initial load.
     */
    val isInitialLoad: Boolean
        get() = isLoadingMessages && messages.isEmpty()

    fun getYouTubeVideoId(message: ChatMessage): String? {
        // Yields the video id only when the pending playback targets this message's id, otherwise
        // null.
        return playYouTubeVideo?.youTubeVideoId.takeIf { playYouTubeVideo?.messageId == message.id }
    }
}
