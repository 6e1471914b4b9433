/*
 * Main-room events: an optional id of a message to refresh, and a start-or-resume event carrying
 * club, book, room, milestone and chapter context.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.Chapter
import co.lanvizo.data.Milestone

sealed class MainRoomEvent : RoomEvent() {
    data class OnMessageToRefreshIdReceived(val messageToRefreshId: String?) : MainRoomEvent()

    /**
     * Both trailing flags default to false, so callers pass them only to turn them on.
     */
    data class OnRoomStartOrResume(
        val milestoneNum: Int,
        val clubId: String,
        val clubBookId: String,
        val milestone: Milestone?,
        val roomId: String,
        val currentChapter: Chapter?,
        val isClubLobby: Boolean,
        val isAllChapter: Boolean = false,
        val overrideStartGuard: Boolean = false
    ) : MainRoomEvent()
}
