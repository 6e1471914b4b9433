package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Replies is an object that contains the Participants and Count for a replies object.
 */
@Serializable
data class Replies(
    val count: Int,
    val participants: List<ReplyParticipant>
) : java.io.Serializable
