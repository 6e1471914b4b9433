package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Polymorphic, so subclasses must be registered in a SerializersModule before they can be encoded
 * or decoded.
 */
@Polymorphic
@Serializable
abstract class ActivityObject : Identifiable, java.io.Serializable {

    /**
     * All fields except id default to null, so JSON may omit them.
     */
    @Serializable
    data class ActivityClubCreator(override val id: String,
                                   val display_name: String? = null, val pic: String? = null,
                                   val is_following: Boolean? = null):
            Identifiable, java.io.Serializable
    @Serializable
    data class ActivityClubCurrentBook(val cover_image: String? = null): java.io.Serializable











}
