package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName is its polymorphic type tag, so renaming one stops existing data from
 * decoding.
 */
@Serializable
@Polymorphic
sealed class ActivityObject : Identifiable, java.io.Serializable {

    //region Book Review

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
        val attributes: List<Attribute> = emptyList(),
    ) : ActivityObject(), Identifiable, java.io.Serializable {

        /**
         * rating goes through toFloat, so a non-numeric string throws NumberFormatException.
         * spiceLevel is passed as its enum ordinal, so reordering SpiceLevel constants changes the
         * number sent. A null review becomes empty text, and createdAt and updatedAt both take the
         * one timestamp.
         */
        fun toFableBookReview(user: User, timestamp: String): BookReview {
            return BookReview(
                id = this.id,
                reviewer = user,
                book = book.toFableBook(),
                rating = this.rating.toFloat(),
                emoji_reaction = emoji_reaction,
                spiceLevel = spiceLevel?.ordinal,
                audiences = emptySet(),
                tags = this.attributes.map {
                    ReviewTag(id = it.id, name = it.name, non_fiction = it.non_fiction)
                },
                text = review ?: "",
                link = url,
                createdAt = timestamp,
                updatedAt = timestamp,
                review_image = this.review_image,
                containsSpoilers = this.contains_spoilers,
            )
        }
    }

    //endregion Book Review
}
