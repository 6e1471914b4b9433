/*
 * Reloads messages for the current group chat, passing true to refreshMessages.
 */
package co.lanvizo.features.groupchat

internal suspend fun GroupChatConversationViewModel.refreshGroupChatMessages() {
    refreshMessages(groupChatId, true)
}
