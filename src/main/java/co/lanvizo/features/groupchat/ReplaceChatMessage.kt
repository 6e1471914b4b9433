package co.lanvizo.features.groupchat

import co.lanvizo.data.ChatMessage

/**
 * Replaces an existing chat message with an updated one received via a socket message
 */
internal suspend fun GroupChatConversationViewModel.replaceChatMessage(chatMessage: ChatMessage) {
    // Matches the existing message by id alone; then the UI is refreshed.
    chatMessages.replace(chatMessage.id, chatMessage)
    emitState()
}
