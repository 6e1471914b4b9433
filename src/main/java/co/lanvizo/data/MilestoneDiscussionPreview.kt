/*
 * Summarizes a milestone's discussion for previews; num defaults to -1 and rooms to an empty list.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class MilestoneDiscussionPreview(
    val num: Int = -1,
    val milestone: Milestone,
    val total_messages: Int,
    val rooms: List<RoomSummary> = listOf(),
) {
    /**
     * Both getters return null when rooms is empty, because getOrNull avoids an index exception.
     */
    val firstRoomId: String? get() = rooms.getOrNull(0)?.room_id
    val firstRoomTitle: String? get() = rooms.getOrNull(0)?.title
}
