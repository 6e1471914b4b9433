/*
 * Identifies one room inside a milestone, with an optional unread count.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class MilestoneRoom(
    val milestoneRoomId: String,
    val milestoneRoomTitle: String,
    val unread_count: Int?,
)
