/*
 * A sealed set of group chat conversation events, so a `when` over them can be checked as
 * exhaustive.
 */
package co.lanvizo.features.groupchat

sealed interface GroupChatConversationEvent {
    data object OnResume: GroupChatConversationEvent
    data object OnPause: GroupChatConversationEvent
    /**
     * The only event that carries data: the group chat id.
     */
    data class OnStart(val groupChatId: String): GroupChatConversationEvent
    data object OnHeaderOptionClick : GroupChatConversationEvent
    data object OnBackButtonClick : GroupChatConversationEvent
    data object OnHeaderProfileClick : GroupChatConversationEvent
}
