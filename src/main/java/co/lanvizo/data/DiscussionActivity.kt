/*
 * Pairs a milestone id with a list of room summaries; kotlinx decoding fails if either key is
 * missing.
 */
package co.lanvizo.data

@kotlinx.serialization.Serializable
data class DiscussionActivity(
    val milestone_id: String,
    val rooms: List<RoomSummary>
) : java.io.Serializable
