package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subtypes are chosen by their SerialName discriminator, and every property type must also be
 * java.io.Serializable.
 */
@Polymorphic
@Serializable
sealed class ActivityObject: Identifiable, java.io.Serializable {
    /**
     * "BookReview" must match the type discriminator in incoming JSON. Decoding fails without id,
     * rating, url and book.
     */
    @Serializable
    @SerialName("BookReview")
    data class ActivityBookReview(
        override val id: String,
        override val name: String = "",
        val review: String? = null,
        val contains_spoilers: Boolean? = null,
        val review_image: String? = null,
        val emoji_reaction: Emoji? = null,
        val spiceLevel: SpiceLevel? = null,
        val rating: String,
        val url: String,
        val book: ActivityBook,
        val attributes: List<Attribute> = emptyList()
    ): ActivityObject(), Identifiable, java.io.Serializable

    /**
     * Only id is required here. Every other field may be missing.
     */
    @Serializable
    @SerialName("BookList")
    data class ActivityBookList(
        override val id: String,
        override val name: String = "",
        val cover_image: String? = null,
        val count: Int? = null,
        val background_color: String? = null,
        val url: String? = null,
        val media_type: String? = null,
    ): ActivityObject(), Identifiable, java.io.Serializable
}
