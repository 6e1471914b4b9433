package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {

    abstract override val id: String
    abstract override val name: String

    /**
     * "UserPost" is the type discriminator in serialized data, so renaming it breaks decoding of
     * existing payloads. Input missing id, contains_spoilers or books fails, since those lack
     * defaults.
     */
    @SerialName("UserPost")
    @Serializable
    data class ActivityUserPost(
        override val id: String,
        override val name: String = "",
        val body: String? = null,
        val source: String? = null,
        val contains_spoilers: Boolean,
        val books: List<ActivityBook>,
        val club: ActivityClub? = null,
        val url: String? = null,
        val image: String? = null,
        val image_size: ImageSize? = null,
        val quotes: List<ActivityQuote> = listOf(),
        val mentions: List<Mention>? = listOf(),
        val categories: List<String> = listOf()
    ) : ActivityObject(), Identifiable, java.io.Serializable

}
