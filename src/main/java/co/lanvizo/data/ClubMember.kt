/*
 * ClubMember is a serializable club member, with helpers that convert it to a User or UserMention
 * and test its role string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

// ClubMember Helpers
fun ClubMember.toUser(): User {
    // Only identity, picture, name and pronoun fields carry over; join, follow and role data are
    // dropped.
    return User(
        id = id, pic = pic, pic_resize = pic_resize,
        display_name = display_name, pronouns = pronouns
    )
}

/**
 * The mention uses the resized picture, and a null is_moderator counts as false; role is not
 * consulted here.
 */
fun ClubMember.toUserMention(): UserMention = UserMention(
    userId = id, isModerator = is_moderator ?: false,
    pic = pic_resize, defaultName = display_name
)

/**
 * Admins count as moderators, so role "admin" also returns true; the literals match ROLE_MODERATOR
 * and ROLE_ADMIN.
 */
fun ClubMember.isModerator(): Boolean {
    return role == "moderator" || isAdmin()
}

fun ClubMember.isAdmin(): Boolean {
    return role == "admin"
}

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
