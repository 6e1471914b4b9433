/*
 * Represents an actor as one of a closed set of serializable variants, each distinguished by its
 * serial type name: a person with profile fields, a system actor with a name and picture, or an
 * unknown actor holding only an id. A person actor can be converted into a User.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import timber.log.Timber

@Polymorphic
@Serializable
sealed class Actor : Identifiable, java.io.Serializable {
    @Serializable
    @SerialName(TYPE_PERSON)
    data class PersonActor(
        override val id: String,
        val display_name: String? = null,
        val pic: String? = null,
        val is_following: Boolean = false,
        val followers_count: Int? = null,
        val bio: String? = null,
        val blob: String? = null,
        val banner_pic: String? = null,
        val is_editor: Boolean = false,
        val is_moderator: Boolean = false,
    ) : Actor() {
        /**
         * Copies only id, name, picture, bio, follower count and the following flag; banner, blob
         * and the editor and moderator flags are dropped.
         */
        fun toFableUser(): User {
            return User(
                bio = bio,
                display_name = display_name,
                id = id,
                pic = pic,
                followers_count = followers_count,
                is_following = is_following,
            )
        }
    }

    @Serializable
    @SerialName(TYPE_SYSTEM)
    data class SystemActor(
        override val id: String,
        val display_name: String? = null,
        val pic: String? = null,
    ) : Actor()

    @Serializable
    data class UnknownActor(
        override val id: String,
    ): Actor() {
        /**
         * Logs on every construction, including direct ones, not only during deserialization.
         */
        init {
            Timber.w("Deserialized unknown Actor type")
        }
    }

    /**
     * These names are the discriminator values written into serialized data, so renaming them
     * stops previously stored actors from being read as the same variant.
     */
    companion object {
        const val TYPE_PERSON = "Person"
        const val TYPE_SYSTEM = "System"
    }
}
