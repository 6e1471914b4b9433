/*
 * Holds a user with nullable follow flags, merges newer data into older, and builds connections
 * from reactions that carry a following flag.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class SocialConnection(
    val user: SmallFableUser,
    val is_following: Boolean? = null,
    val follows_you: Boolean? = null,
    val follow_requested: Boolean? = null,
) : java.io.Serializable, Identifiable {
    /**
     * The id comes from the wrapped user, so both match.
     */
    override val id: String
        get() = user.id
}

fun SocialConnection?.updatedWith(other: SocialConnection): SocialConnection {
    val old = this
    if (old == null) return other
    // A non-null flag from other wins, and a null one keeps the old value, so a partial update
    // never clears a flag.
    return old.copy(
        user = old.user.updatedWith(other.user),
        is_following = other.is_following ?: old.is_following,
        follows_you = other.follows_you ?: old.follows_you,
        follow_requested = other.follow_requested ?: old.follow_requested,
    )
}

fun List<UserReaction>.toSocialConnections(): List<SocialConnection> = mapNotNull {
    // Reactions with a null following are dropped, and the others give a connection with only
    // is_following set.
    if (it.following == null) null else
        SocialConnection(
            user = SmallFableUser(
                id = it.id,
                pic = it.pic,
                display_name = it.display_name
            ),
            is_following = it.following
        )
}
