package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {
    abstract val name: String

    /**
     * The serial names "Group" and "Announcement" are the type discriminators in JSON, so renaming
     * either stops existing payloads from decoding.
     */
    @Serializable
    @SerialName("Group")
    data class ActivityGroup(
        override val id: String,
        override val name: String  = "",
        val title: String? = null,
        val creator_id: String? = null
    ): ActivityObject(), Identifiable, java.io.Serializable

    /**
     * Text, image and action have no defaults, so decoding fails if any is missing.
     */
    @Serializable
    @SerialName("Announcement")
    data class ActivityHFAnnouncement(
        override val id: String,
        override val name: String = "",
        val text: String,
        val image: String,
        val action: ActivityAction
    ): ActivityObject(), Identifiable, java.io.Serializable
}
