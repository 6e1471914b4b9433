package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing keys still decode.
 */
@Serializable
data class FriendUser(
    val type: String? = null,
    val id: String? = null,
    val display_name: String? = null,
    val pic: String? = null,
    val is_editor: Boolean? = null,
    val is_moderator: Boolean? = null,
    val is_scribe: Boolean? = null
)
