/*
 * A flat, serializable milestone discussion preview whose one method nests the milestone fields
 * into a Milestone and wraps it, with the message count and rooms, in a
 * MilestoneDiscussionPreview.
 */
package co.lanvizo.data

@kotlinx.serialization.Serializable
data class MilestoneDiscussionPreviewV2(
    val milestone_id: String,
    val date: String,
    val type: String,
    val title: String,
    val end_chapter: Chapter?,
    val total_messages: Int,
    val note: String?,
    val rooms: List<RoomSummary>
) : java.io.Serializable {
    fun toMilestoneDiscussion(): MilestoneDiscussionPreview {
        // milestone_id becomes id, and a null end_chapter or note is passed on as null.
        val milestone = Milestone(
            id = milestone_id,
            date = date,
            title = title,
            type = type,
            end_chapter = end_chapter,
            note = note
        )
        return MilestoneDiscussionPreview(
            milestone = milestone,
            total_messages = total_messages,
            rooms = rooms
        )
    }
}
