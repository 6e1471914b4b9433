package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an object in an activity.
 */
@Polymorphic
@Serializable
sealed class ActivityObject: Identifiable, java.io.Serializable {
    /**
     * Every subclass must supply a name; ActivityClubBook falls back to an empty string.
     */
    abstract val name: String

    /**
     * "ClubBook" is the polymorphic type discriminator; renaming it stops existing payloads from
     * decoding as this subclass.
     */
    @SerialName("ClubBook")
    @Serializable
    data class ActivityClubBook(
        override val id: String,
        override val name: String = "",
        val created_at: String? = null,
        val club: ActivityClub? = null,
        val book: ActivityBook? = null,
        val previous_book: ActivityBook? = null,
    ) : ActivityObject(), Identifiable, java.io.Serializable
}
