/*
 * Models the attachment kinds a post can carry as a sealed hierarchy that kotlinx.serialization
 * decodes polymorphically, matching a type discriminator against each subclass's serial name
 * through subtypesModule. Computed properties on the base class pick the matching field from each
 * subtype, so callers can read a URL, title, main text or thumbnail without checking the subtype,
 * and blank values come back as null. A few subtypes add helpers: Video extracts a YouTube id,
 * Review converts itself into a BookReview, and Poll formats the time remaining. Every class also
 * implements java.io.Serializable, so instances can go through Java serialization as well.
 */
package co.lanvizo.data

import android.content.res.Resources
import co.lanvizo.redux.R
import co.lanvizo.utils.DateUtils
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

@Polymorphic
@Serializable
sealed class Attachment : java.io.Serializable {

    /**
     * Each subtype defaults this to an empty string except Unknown, which defaults to "0".
     */
    abstract val version: String

    // link | rich | video
    val providerName: String?
        get() = when (this) {
            is Link -> this.provider_name
            is Video -> this.provider_name
            is RichEmbed -> this.provider_name
            else -> null
        }?.takeIf { it.isNotBlank() }

    /**
     * Photo's url defaults to "", so a photo decoded without a url yields null here rather than an
     * empty string.
     */
    val contentUrl: String?
        get() = when (this) {
            is Link -> this.url
            is RichEmbed -> this.url
            is Video -> this.url
            is Photo -> this.url
            else -> null
        }?.takeIf { it.isNotBlank() }

    /**
     * Photo, Quote, Review, Poll and Unknown carry no title field and always give null.
     */
    val contentTitle: String?
        get() = when (this) {
            is Link -> this.title
            is Video -> this.title
            is RichEmbed -> this.title
            else -> null
        }?.takeIf { it.isNotBlank() }

    /**
     * The body text comes from a different field per subtype: description for video and rich
     * embeds, the review text, the quote text, or the poll question.
     */
    val contentMainText: String?
        get() = when (this) {
            is Video -> this.description
            is RichEmbed -> this.description
            is Review -> this.review
            is Quote -> this.text
            is Poll -> this.question
            else -> null
        }?.takeIf { it.isNotBlank() }

    /**
     * Unknown is included, so an unrecognised attachment can still show a thumbnail when its
     * payload has thumbnail_url.
     */
    val thumbnailUrl: String?
        get() = when (this) {
            is Link -> this.thumbnail_url
            is Video -> this.thumbnail_url
            is RichEmbed -> this.thumbnail_url
            is Photo -> this.thumbnail_url
            is Quote -> this.thumbnail_url
            is Unknown -> this.thumbnail_url
            else -> null
        }?.takeIf { it.isNotBlank() }

    companion object {
        /**
         * These values must match the discriminator strings in the JSON; changing one stops
         * existing payloads of that kind from decoding as its subclass.
         */
        private const val LINK = "link"
        private const val PHOTO = "photo"
        private const val POLL = "poll"
        private const val QUOTE = "quote"
        private const val REVIEW = "review"
        private const val RICH = "rich"
        private const val VIDEO = "video"

        // Unrecognised attachment types are decoded as Unknown.
        val subtypesModule = SerializersModule {
            polymorphic(Attachment::class) {
                subclass(Link::class, Link.serializer())
                subclass(Photo::class, Photo.serializer())
                subclass(Quote::class, Quote.serializer())
                subclass(Review::class, Review.serializer())
                subclass(RichEmbed::class, RichEmbed.serializer())
                subclass(Video::class, Video.serializer())
                subclass(Poll::class, Poll.serializer())
                // Any discriminator not registered above falls back to Unknown; since Unknown has
                // no @SerialName and is not registered, this fallback is the only way it is
                // produced.
                defaultDeserializer { Unknown.serializer() }
            }
        }
    }

    /**
     * url has no default, so a link payload without it fails to decode.
     */
    @Serializable
    @SerialName(LINK)
    data class Link(
        override val version: String = "",
        val url: String,
        val title: String = "",
        val provider_name: String = "",
        val media_type: String = "",
        val thumbnail_url: String = ""
    ) : Attachment(), java.io.Serializable

    @Serializable
    @SerialName(RICH)
    data class RichEmbed(
        override val version: String = "",
        val url: String,
        val title: String = "",
        val html: String = "",
        val author: String = "",
        val author_url: String = "",
        val media_type: String = "",
        val description: String = "",
        val provider_name: String = "",
        val thumbnail_url: String = "",
        val thumbnail_width: Double = 0.0,
        val thumbnail_height: Double = 0.0,
    ) : Attachment(), java.io.Serializable

    /**
     * Like Link and RichEmbed, url is required here.
     */
    @Serializable
    @SerialName(VIDEO)
    data class Video(
        override val version: String = "",
        val url: String,
        val title: String = "",
        val html: String = "",
        val media_type: String = "",
        val author: String = "",
        val author_url: String = "",
        val description: String = "",
        val provider_name: String = "",
        val thumbnail_url: String = "",
        val thumbnail_width: Double = 0.0,
        val thumbnail_height: Double = 0.0
    ) : Attachment(), java.io.Serializable {

        /**
         * Lowercasing makes the match case-insensitive, so "YouTube" and "YOUTUBE" both match, but
         * any other spelling does not.
         */
        fun isYouTube(): Boolean = provider_name.lowercase() == "youtube"

        fun getYouTubeVideoId(): String? {
            return if (url.contains("https://www.youtube.com/watch?v=")) {
                url.replace("https://www.youtube.com/watch?v=", "")
            } else {
                null
            }
        }
    }

    /**
     * Every field has a default, so even an empty photo object decodes.
     */
    @Serializable
    @SerialName(PHOTO)
    data class Photo(
        override val version: String = "",
        val media_type: String = "",
        val url: String = "",
        val thumbnail_url: String = ""
    ) : Attachment(), java.io.Serializable

    @Serializable
    @SerialName(QUOTE)
    data class Quote(
        override val version: String = "",
        val id: String = "",
        val text: String = "",
        val theme: String = "",
        val media_type: String = "",
        val thumbnail_url: String = "",
        val cfi: String = "",
        val key: String = "",
        val parent: QuoteParent? = null,
        val heading: String? = null
    ) : Attachment(), java.io.Serializable

    @Serializable
    @SerialName(REVIEW)
    data class Review(
        override val version: String = "",
        val book_title: String = "",
        val book_id: String = "",
        val cover_image: String = "",
        val authors_list: List<Author> = emptyList(),
        val review_uuid: String = "",
        val rating: Float = 0f,
        val emoji_reaction: Emoji? = null,
        val spiceLevel: SpiceLevel? = null,
        val labels: Set<String> = emptySet(),
        val review: String = "",
        val review_url: String? = null,
        private val created_at: String = "",
        private val updated_at: String = "",
        val review_image: String? = null,
        val import_source: String? = null
    ) : Attachment(), java.io.Serializable {

        /**
         * The Book is built with the fixed isbn "temporary-isbn" and the review's own author list;
         * created_at and updated_at are private and reach callers only through this conversion.
         */
        fun toBookReview(postingUser: User): BookReview {
            return BookReview(
                id = review_uuid,
                review = review,
                book = Book(
                    title = book_title,
                    id = book_id,
                    isbn = "temporary-isbn",
                    cover_image = cover_image,
                    authors = authors_list
                ),
                user = postingUser,
                rating = rating,
                spicy_level = spiceLevel?.ordinal,
                emoji_reaction = emoji_reaction,
                labels = labels,
                created_at = created_at,
                updated_at = updated_at,
                review_image = review_image,
                url = review_url,
                import_source = import_source
            )
        }
    }

    /**
     * Its version defaults to "0", unlike the other subtypes.
     */
    @Serializable
    data class Unknown(
        override val version: String = "0",
        val thumbnail_url: String = ""
    ) : Attachment(), java.io.Serializable

    @Serializable
    @SerialName(POLL)
    data class Poll(
        override val version: String = "",
        val url: String, // Shareable link to the poll.
        val id: String = "", // Unique identifier for this poll.
        val poll_type: String = "", // The type of poll.
        val question: String = "", // The base question or statement associated with this poll.
        val is_closed: Boolean = false, // A flag indicating whether or not this poll is still accepting responses.
        val expiration_at: String = "", // Date-time at which the poll stops accepting responses.
        val theme: String = "",
        val user_has_voted: Boolean = false // A flag indicating whether the current user has voted.
    ) : Attachment(), java.io.Serializable {

        /**
         * Returns the DateUtils text wrapped in the time_to_go string resource when that text
         * contains a digit, and returns the text unchanged otherwise.
         */
        fun timeToGo(resources: Resources) : String {
            var countDownTimeInHours = DateUtils.getCountDownTimeInHours(resources, this.expiration_at)
            // "\\d" in Kotlin source is the regex \d, so a single digit anywhere in the text is
            // enough to trigger the wrapping.
            if ("\\d".toRegex().containsMatchIn(countDownTimeInHours)) {
                countDownTimeInHours = resources.getString(R.string.time_to_go, countDownTimeInHours)
            }
            return countDownTimeInHours
        }
    }
}
