/*
 * Closed set of events a handler of ManageChatEvent receives; the member row further down emits
 * OnUserSelected and OnUserDeselected from its checkbox.
 */
package co.lanvizo.features.groupchat

sealed interface ManageChatEvent {
    /**
     * groupChatId is nullable, so a start event may carry only the group size.
     */
    data class OnStart(
        val groupChatId: String?,
        val groupSize: Int
    ) : ManageChatEvent

    data class OnUserSelected(
        val user: SuggestedUser
    ) : ManageChatEvent

    data class OnUserDeselected(
        val user: SuggestedUser
    ) : ManageChatEvent

    data object OnScrollToBottom : ManageChatEvent

    data object OnCancel : ManageChatEvent

    data object OnSave : ManageChatEvent
}
