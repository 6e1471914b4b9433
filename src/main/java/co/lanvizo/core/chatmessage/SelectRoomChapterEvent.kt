/*
 * Events for the room's chapter-selection flow: starting it, picking a chapter, or cancelling.
 * Only the pick carries data.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.Chapter

sealed class SelectRoomChapterEvent : RoomEvent() {
    object OnSelectRoomStart : SelectRoomChapterEvent()

    data class OnSelectRoomChapterClick(val chapter: Chapter) : SelectRoomChapterEvent()

    object OnSelectRoomCancelClick : SelectRoomChapterEvent()
}
