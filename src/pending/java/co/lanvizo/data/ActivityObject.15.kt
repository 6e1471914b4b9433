package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being java.io.Serializable, every subclass field must be java-serializable too.
 */
@Polymorphic
@Serializable
sealed class ActivityObject: Identifiable, java.io.Serializable {

    /**
     * "Poll" is the JSON type discriminator; renaming it breaks decoding of existing payloads.
     */
    @Serializable
    @SerialName("Poll")
    data class ActivityPoll(
        override val id: String,
        override val name: String = "",
        val poll_type: String? = null,
        val question: String? = null,
        val is_closed: Boolean? = null,
        val chat_message: ActivityNote? = null
    ): ActivityObject()
}
