package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * is the Information we retrieve for every participant in a reply.
 */
@Serializable
data class ReplyParticipant(
    val id: String,
    val display_name: String,
    val pic: String? = "",
    val is_moderator: Boolean = false,
    val is_editor: Boolean = false
) : java.io.Serializable
