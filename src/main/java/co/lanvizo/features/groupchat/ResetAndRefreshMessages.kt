package co.lanvizo.features.groupchat

/**
 * Emits the current state, clears the messages and refreshes them
 */
internal suspend fun GroupChatConversationViewModel.resetAndRefreshMessages() {
    // Emits before clearing, so observers first get the state as it was.
    emitState()
    clearMessages()
    refreshMessages(groupChatId, true)
}
