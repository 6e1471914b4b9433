/*
 * Defines the events the chat room creation screen emits, as a sealed set under
 * CustomClubCreateRoomEvent so a when over them can be exhaustive.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import co.lanvizo.data.ModeratorType

sealed class CreateChatRoomEvent : CustomClubCreateRoomEvent {
    data object OnDismiss : CreateChatRoomEvent()
    /**
     * Carries the starting values: roomId, title, emoji and description may be null, while clubId,
     * clubBookId and clubModType are always required.
     */
    data class OnStart(
        val clubId: String,
        val roomId: String?,
        val title: String?,
        val emoji: String?,
        val description: String?,
        val clubBookId: String,
        val clubModType: ModeratorType,
    ) : CreateChatRoomEvent()

    data object OnCreateRoom : CreateChatRoomEvent()
    data class OnUpdateName(val name: String) : CreateChatRoomEvent()
    data class OnUpdateEmoji(val emoji: String) : CreateChatRoomEvent()
    data class OnUpdateDescription(val description: String) : CreateChatRoomEvent()
}
