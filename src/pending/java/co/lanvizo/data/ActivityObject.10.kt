package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic serialization through the base type only finds subclasses registered in a
 * SerializersModule.
 */
@Polymorphic
@Serializable
abstract class ActivityObject: Identifiable, java.io.Serializable {

    abstract val name: String

    /**
     * The wire type discriminator is "EditorialPost", independent of the class name.
     */
    @Serializable
    @SerialName("EditorialPost")
    data class ActivityEditorialPost(
            override val id: String,
            override val name: String = "",
            val title: String? = null,
            val body: String? = null,
            val featured_image: String,
            val source: String? = null,
            val external_id: String? = null,
            val mentions: List<Mention>? = emptyList(),
            val url: String? = null
    ) : ActivityObject(), Identifiable, java.io.Serializable
}
