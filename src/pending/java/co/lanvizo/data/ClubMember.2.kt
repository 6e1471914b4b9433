package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Property names are also the JSON keys. Only id must be present; any other missing key decodes as
 * null instead of failing.
 */
@Serializable
data class ClubMember(
    val id: String,
    val pic: String? = null,
    val pic_resize: String? = null,
    val display_name: String? = null,
    val pronouns: String? = null,
    val joined_at: String? = null,
    val private_profile: Boolean? = null,
    val left_at: String? = null,
    val is_moderator: Boolean? = null,
    val is_owner: Boolean? = null,
    val is_following: Boolean? = null,
    val follows_you: Boolean? = null,
    val follow_requested: Boolean? = null,
    val status: String? = null,
    val role: String? = null
) : java.io.Serializable {
    companion object {
        const val ROLE_ADMIN = "admin"
        const val ROLE_MODERATOR = "moderator"
        const val ROLE_REGULAR = "regular"
    }
}
