/*
 * Serializable record of a club lobby room: its message totals, unread count and participants,
 * each defaulting when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubLobby(
    val room_id: String = DEFAULT_LOBBY_ID,
    val total_messages: Int = 0,
    val unread_count: Int = 0,
    val participants: List<ReplyParticipant> = emptyList()
): java.io.Serializable {
    companion object {
        const val DEFAULT_LOBBY_ID = "default_id"
    }
}
