/*
 * Closed set of events the group chat inbox screen sends to its handler, covering user taps and a
 * start signal.
 */
package co.lanvizo.features.groupchat

sealed interface GroupChatInboxEvent {
    data object OnBackButtonClick : GroupChatInboxEvent
    data class OnSummaryClicked(val groupChatId: String) : GroupChatInboxEvent
    data class OnSummaryMenuClicked(val groupChatId: String) : GroupChatInboxEvent
    data object OnChatRequestClick : GroupChatInboxEvent
    data object OnScrollToBottom : GroupChatInboxEvent
    data object OnMessageCreateClicked : GroupChatInboxEvent
    /**
     * The user id is nullable, so handlers must accept none.
     */
    data class OnStart(val userId: String?) : GroupChatInboxEvent
}
