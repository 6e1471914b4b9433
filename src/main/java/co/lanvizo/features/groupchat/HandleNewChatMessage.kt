package co.lanvizo.features.groupchat

import co.lanvizo.data.ChatMessage

/**
 * Handles a new chat message received via a socket message
 */
internal suspend fun GroupChatConversationViewModel.handleNewChatMessage(message: ChatMessage) {
    // Runs first, so the position check and the emitted state both see the list after the add.
    addNewMessageToList(message)

    if (lastItemPosition + 1 == chatMessages.size) {
        // The list was showing its last item, so build a list state that covers the new message
        val newScrollPosition = getMessageListState(chatMessages.size)
        emitState(messageListState = newScrollPosition)
    } else {
        // Offer a button to jump to new posts, unless the current user wrote the message
        shouldShowSeeNewPostsButton = !isMessageFromCurrentUser(message)
        emitState()
    }
}
