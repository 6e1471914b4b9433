package co.lanvizo.features.groupchat

import co.lanvizo.data.ChatMessage

/**
 * Handles a chat message being removed from the list
 */
internal suspend fun GroupChatConversationViewModel.removeChatMessage(message: ChatMessage) {
    // Removal matches by id only; other fields of message are ignored.
    chatMessages.remove(message.id)
    emitState()
}
