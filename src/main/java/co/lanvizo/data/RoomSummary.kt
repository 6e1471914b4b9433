/*
 * Serializable room summary holding message counts, participants and optional chapter data.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class RoomSummary(
    var room_id: String?,
    var title: String,
    val unread_count: Int,
    val message_count: Int,
    val participants: List<ReplyParticipant> = emptyList(),
    val chapter: Chapter? = null,
    val isClubLobby: Boolean = false,
    val book_chapter: BookChapter? = null
)
