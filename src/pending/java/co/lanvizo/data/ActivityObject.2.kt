package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
abstract class ActivityObject : Identifiable, java.io.Serializable {

    /**
     * The type discriminator in serialized data is "CallToAction", not the class name, so renaming
     * this class is safe but changing the SerialName breaks decoding.
     */
    @Serializable
    @SerialName(value = "CallToAction")
    data class ActivityAnnouncement(
        override val id: String,
        override val name: String = "",
        val title: String? = null,
        val position: String? = null,
        val image: ActivityAnnouncementImage? = null,
        val action: ActivityAction? = null,
    ) : ActivityObject(), Identifiable, java.io.Serializable {

        /**
         * position is a plain String, so values other than these two can still arrive.
         */
        companion object {
            // Values for position
            const val POSITION_BOTTOM = "bottom"
            const val POSITION_TOP = "top"
        }
    }

    /**
     * Defaults let payloads omit these fields and still decode.
     */
    @Serializable
    @SerialName(value = "Book")
    data class ActivityBook(
        override val id: String,
        override val name: String = "",
        val title: String? = null,
        val subtitle: String? = null,
        val cover_image: String? = null,
        val authors: List<Author>? = null,
        val background_color: String? = null,
        val added_at: String? = null,
        val book_type: String? = null,
        val is_series_placeholder: Boolean = false,
        val series: List<SmallBookSeries> = emptyList(),
    ) : ActivityObject(), Identifiable, java.io.Serializable
}
