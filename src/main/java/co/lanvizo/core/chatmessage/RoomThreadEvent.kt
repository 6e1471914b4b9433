/*
 * Events for a room thread screen; OnStart carries the club, book and thread ids needed to open
 * it, and defaults the parent type to a message.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.ClubMember
import co.lanvizo.data.ThreadParentType

sealed class RoomThreadEvent : RoomEvent() {
    class OnStart(
        val clubId: String,
        val clubBookId: String,
        val threadId: String,
        val threadType: ThreadParentType = ThreadParentType.MESSAGE,
        val isClubLobby: Boolean,
        val isFromNotificationType: String? = null,
        val threadParentClubMember: ClubMember? = null
    ) : RoomThreadEvent()
}
