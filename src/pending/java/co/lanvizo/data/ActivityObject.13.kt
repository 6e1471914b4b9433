package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Java serialization also applies, so subclass fields must be java.io.Serializable too.
 */
@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {

    /**
     * The JSON type discriminator "Note" selects this subclass; fields absent from the payload
     * take the defaults below.
     */
    @Serializable
    @SerialName("Note")
    data class ActivityNote(
        override val id: String,
        override val name: String = "",
        val content: String? = null,
        val image: String? = null,
        val room_id: String? = null,
        val in_reply_to: ReplyTo? = null,
        val mentions: List<Mention> = emptyList(),
    ) : ActivityObject(), Identifiable, java.io.Serializable

}
