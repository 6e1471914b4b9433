/*
 * Sealed events for the group chat options; only OnInboxOptionsStart carries data, the group chat
 * id.
 */
package co.lanvizo.features.groupchat

sealed class GroupChatOptionsEvent {
    object Dismiss : GroupChatOptionsEvent()
    data class OnInboxOptionsStart(val groupChatId: String) : GroupChatOptionsEvent()
    object OnDeleteClicked : GroupChatOptionsEvent()
    object OnViewMembers : GroupChatOptionsEvent()
}
