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
     * The id is the wrapped user's id, so both always match.
     */
    override val id: String
        get() = user.id
}
