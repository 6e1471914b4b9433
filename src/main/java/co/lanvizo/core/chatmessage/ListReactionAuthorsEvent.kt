/*
 * Events for a list of users who gave one reaction: opening it for a message, reaction and message
 * type, tapping a profile, following or unfollowing a user, and dismissing it.
 */
package co.lanvizo.core.chatmessage

sealed class ListReactionAuthorsEvent : CommonRoomEvent() {
    data class OnListReactionAuthorsStart(
        val messageId: String,
        val reaction: String,
        val messageType: String
    ) : ListReactionAuthorsEvent()

    data class OnProfileClick(val userId: String) : ListReactionAuthorsEvent()

    data class Follow(val userId: String) : ListReactionAuthorsEvent()

    data class Unfollow(val userId: String) : ListReactionAuthorsEvent()

    object Dismiss : ListReactionAuthorsEvent()
}
