/*
 * Defines the sealed family of activity feed payloads that kotlinx.serialization decodes
 * polymorphically. Each subclass's @SerialName is the type discriminator that picks it, and most
 * of those strings also appear as TYPE_ constants. Member extensions convert ActivityBook and
 * ActivityClub to and from the app's Book and Club models, and a few subclasses reuse them in
 * their own converters. Some subclasses store an id, while others compute it from their contents.
 * ActivityUnknown is a singleton with fixed values.
 */
package co.lanvizo.data

import android.content.res.Resources
import co.lanvizo.core.Identifiable
import co.lanvizo.redux.R
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import co.lanvizo.utils.isNotNullOrEmpty
import timber.log.Timber

@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {
    /**
     * Every subclass gives this a default of "", so payloads without a name still decode.
     */
    abstract val name: String

    companion object {
        const val TYPE_BOOK = "Book"
        const val TYPE_PERSON = "Person"
        const val TYPE_CLUB = "Club"
        const val TYPE_NOTE = "Note"
        const val TYPE_HIGHLIGHT = "Highlight"
        const val TYPE_COLLECTION = "Collection"
        const val TYPE_POLL = "Poll"
        const val TYPE_BOOK_REVIEW = "BookReview"
        const val TYPE_CLUB_BOOK = "ClubBook"
        const val TYPE_CALL_TO_ACTION = "CallToAction"
        const val TYPE_READING_PROGRESS_LOG = "ReadingProgressLog"
        const val TYPE_USER_COLLECTION = "UserCollection"
        const val TYPE_QUOTE = "Quote"
        const val TYPE_BOOK_LIST = "BookList"
        const val TYPE_GROUP = "Group"
        const val TYPE_ANNOUNCEMENT = "Announcement"
        const val TYPE_EDITORIAL_POST = "EditorialPost"
        const val TYPE_USER_POST = "UserPost"
        const val TYPE_REACTION = "Reaction"
        const val TYPE_FINISH_READING = "FinishReading"
        const val TYPE_CREATE_CLUB_BOOK = "CreateClubBook"
        const val TYPE_CREATE_BOOK_REVIEW = "CreateReview"
        const val TYPE_CREATE_BOOK_LIST = "CreateBookList"
        const val TYPE_CREATE_CLUB = "CreateClub"
        const val TYPE_CREATE_CONTENT = "CreateContent"
        const val TYPE_CREATE_USER_CONTENT = "CreateUserContent"
        const val TYPE_ADD_TO_BOOK_LIST = "AddToBookList"
    }

    /**
     * Declared as a member extension, so callers need an ActivityObject receiver in scope, such as
     * code inside a subclass body. A null book_type gives false.
     */
    val ActivityBook.isTvShow: Boolean
        get() = book_type == Book.Type.TV_SHOW.text

    /**
     * Only the first series entry is consulted; an empty series list yields null.
     */
    val ActivityBook.seriesTitle: String?
        get() = series.firstOrNull()?.title

    /**
     * For a TV show with a series title, both values fill club_tv_show_title with the series title
     * first and the book title second. Otherwise only the title is returned, or "" when it is
     * null.
     */
    fun ActivityBook.getTvSeriesAndSeasonTitle(res: Resources): String {
        return if (isTvShow && seriesTitle != null) {
            res.getString(R.string.club_tv_show_title, (seriesTitle ?: ""), (title ?: ""))
        } else {
            (title ?: "")
        }
    }

    /**
     * Keeps at most three networks of the first series. For example, ["A","B","C","D"] becomes "A,
     * B, C". No series, null networks or an empty list all give "".
     */
    fun ActivityBook.getNetworksCreditList(): String {
        return series.firstOrNull()?.networks?.takeIf { it.isNotEmpty() }?.take(3)?.joinToString(", ") ?: ""
    }

    /**
     * The type collapses to TV_SHOW or BOOK, so any other book_type comes back as BOOK.
     */
    fun ActivityBook.toFableBook(): Book = Book(
        id = this.id,
        title = this.title,
        cover_image = this.cover_image,
        subtitle = this.subtitle,
        background_color = this.background_color,
        authors = this.authors,
        type = if (isTvShow) Book.Type.TV_SHOW.text else Book.Type.BOOK.text,
        series = this.series,
    )

    /**
     * A null series becomes an empty list because ActivityBook.series is non-null. Type is copied
     * verbatim into book_type, so a round trip through toFableBook can still change it to BOOK.
     */
    fun Book.toActivityBook(): ActivityBook = ActivityBook(
        id = this.id,
        title = this.title,
        cover_image = this.cover_image,
        subtitle = this.subtitle,
        background_color = this.background_color,
        authors = this.authors,
        series = this.series ?: emptyList(),
        book_type = this.type
    )

    /**
     * A null theme falls back to "theme1".
     */
    fun ActivityClub.toFableClub(): Club = Club(
        id = this.id,
        title = this.title,
        pic = this.pic,
        hero_image = this.hero_image,
        about_us = this.about_us,
        membership_required = this.membership_required,
        theme = this.theme ?: "theme1",
    )

    /**
     * Decoded from the "CallToAction" discriminator, not "Announcement". Only title, position,
     * image and action are optional here; id is required.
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

        companion object {
            // Values for position
            const val POSITION_BOTTOM = "bottom"
            /**
             * position is a free String, so values other than these two constants are kept as they
             * are.
             */
            const val POSITION_TOP = "top"
        }
    }

    /**
     * Only id is required on decode. series defaults to an empty list rather than null, which the
     * extensions above rely on.
     */
    @Serializable
    @SerialName("Book")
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
        val series: List<SmallBookSeries> = listOf()
    ): ActivityObject(), Identifiable, java.io.Serializable {
        // Joins the names of authors that have one and inserts them into the "written by" text.
        fun getCreditsList(res: Resources): String {
            // If authors is null, the format receives "". Names that are null or empty are dropped
            // before joining, so with separator ", " the authors [A, null-name, B] produce "A, B"
            // inside the written_by_short text.
            return res.getString(R.string.written_by_separator)
                .let { separator ->
                    res.getString(R.string.written_by_short)
                        .run {
                            String.format(
                                this, authors
                                    ?.filter { it.name.isNotNullOrEmpty() }
                                    ?.joinToString(separator) { it.name!! } ?: ""
                            )
                        }
                }
        }
    }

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
         * rating goes through String.toFloat, which throws NumberFormatException for non-numeric
         * text. spiceLevel becomes its enum ordinal, or null. Labels start empty, a null review
         * becomes "", and the one timestamp fills both created_at and updated_at.
         */
        fun toFableBookReview(user: User, timestamp: String): BookReview {
            return BookReview(
                id = this.id,
                user = user,
                book = book.toFableBook(),
                rating = this.rating.toFloat(),
                emoji_reaction = emoji_reaction,
                spicy_level = spiceLevel?.ordinal,
                labels = emptySet(),
                attributes = this.attributes.map {
                    // Each Attribute maps field for field to a ReviewTag, keeping list order.
                    ReviewTag(id = it.id, name = it.name, non_fiction = it.non_fiction)
                },
                review = review ?: "",
                url = url,
                created_at = timestamp,
                updated_at = timestamp,
                review_image = this.review_image,
                contains_spoilers = this.contains_spoilers,
            )
        }
    }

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

    //endregion Book Review

    @Serializable
    @SerialName("Club")
    data class ActivityClub(
        override val id: String,
        override val name: String = "",
        val title: String = "",
        val pic: String? = null,
        val theme: String? = null,
        val hero_image: String = "",
        val about_us: String = "",
        val creator: ActivityClubCreator? = null,
        val current_book: ActivityClubCurrentBook? = null,
        val is_member: Boolean? = null,
        val membership_required: Boolean? = null,
    ) : ActivityObject(), Identifiable, java.io.Serializable {

        /**
         * Takes a nullable receiver: a null club yields false. Only an explicit is_member == false
         * restricts, so membership_required true with is_member null is not restricted.
         */
        companion object {
            /*
             * Access on to the club should be restricted
             * if the user isn't a member of it
             * and access requires a membership
             */
            fun ActivityClub?.restrictAccess(): Boolean =
                this?.membership_required == true && this.is_member == false
        }
    }

    /**
     * club, book and previous_book are all optional, so consumers must handle a club book that
     * arrives without them.
     */
    @SerialName("ClubBook")
    @Serializable
    data class ActivityClubBook(
        override val id: String,
        override val name: String = "",
        val created_at: String? = null,
        val club: ActivityClub? = null,
        val book: ActivityBook? = null,
        val previous_book: ActivityBook? = null,
    ) : ActivityObject(), Identifiable, java.io.Serializable

    /**
     * Not an ActivityObject subclass, so it is never picked by a discriminator. It is only decoded
     * when nested inside ActivityClub.
     */
    @Serializable
    data class ActivityClubCreator(override val id: String,
                                   val display_name: String? = null, val pic: String? = null,
                                   val is_following: Boolean? = null):
            Identifiable, java.io.Serializable

    @Serializable
    data class ActivityClubCurrentBook(val cover_image: String? = null): java.io.Serializable

    /**
     * items are decoded polymorphically, so collections can nest any subclass, including other
     * collections.
     */
    @Serializable
    @SerialName("Collection")
    data class ActivityCollection(
        override val name: String = "",
        val items: List<ActivityObject>,
        val background_color: String? = null,
    ) : ActivityObject(), Identifiable {

        /**
         * No backing field, so kotlinx.serialization does not encode it. It relies on the
         * data-class toString of the items, so equal contents give equal ids; for example, empty
         * items and a null color give "[]::null".
         */
        override val id: String
            get() = items.toString() + "::" + background_color
    }

    /**
     * featured_image has no default, so a payload missing it fails to decode with a
     * MissingFieldException.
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

    @Serializable
    @SerialName("Group")
    data class ActivityGroup(
        override val id: String,
        override val name: String  = "",
        val title: String? = null,
        val creator_id: String? = null
    ): ActivityObject(), Identifiable, java.io.Serializable

    /**
     * Every field except name is required, unlike the looser ActivityAnnouncement.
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

  @SerialName("Highlight")
  @Serializable
  data class ActivityHighlight(
    override val id: String,
    override val name: String = "",
    val content: String? = null
  ): ActivityObject(), Identifiable, java.io.Serializable {
    /**
     * An empty companion gives a target for extensions declared on ActivityHighlight.Companion.
     */
    companion object
  }

    /**
     * mentions defaults to an empty list, so it is never null after decoding.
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

    /**
     * Identifiable and java.io.Serializable come from ActivityObject even though they are not
     * repeated here.
     */
    @Serializable
    @SerialName("Person")
    data class ActivityPerson(
        override val id: String,
        override val name: String = "",
        val display_name: String? = null,
        val pic: String? = null
    ) : ActivityObject()

    /**
     * chat_message nests a full ActivityNote rather than referencing one by id.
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

    /**
     * image is nullable but has no default, unlike the optional fields elsewhere. book, text and
     * theme are required.
     */
    @Serializable
    @SerialName("Quote")
    data class ActivityQuote(
        override val id: String,
        override val name: String = "",
        val book: ActivityBook,
        val image: String?,
        val text: String,
        val theme: String,
        val cfi: String? = null
    ) : ActivityObject(), Identifiable {

        /**
         * book_id is taken from the embedded book, and the book goes through toFableBook, so its
         * type collapses to TV_SHOW or BOOK.
         */
        fun toQuote() = Quote(
            id = id,
            book_id = book.id,
            book = book.toFableBook(),
            text = text,
            theme = theme,
            image = image
        )
    }

    /**
     * message is required, since id is derived from it.
     */
    @Serializable
    @SerialName("Reaction")
    data class ActivityReaction(
        override val name: String = "",
        val message: ActivityNote
    ) : ActivityObject() {
        // Not serialized; a reaction takes its id from the note it reacts to.
        override val id: String
            get() = message.id
    }

    /**
     * contains_spoilers and books have no defaults and must be present in every payload.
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
    ) : ActivityObject(), Identifiable, java.io.Serializable {
        companion object {
            const val CATEGORY_EOM_WRAP = "monthly_wrapup"
            /**
             * A %s template for String.format that takes one argument. The other two constants are
             * used as literal category strings.
             */
            const val CATEGORY_EOM_WRAP_MONTH = "monthly_wrapup_%s"
            const val CATEGORY_EOY_WRAP_2023 = "eoy_wrap_2023"
        }
    }

    /**
     * items are Actor values rather than ActivityObject subclasses.
     */
    @Serializable @SerialName("UserCollection")
    data class ActivityUserCollection(
        override val name: String = "",
        val items: List<Actor>,
    ) : ActivityObject() {
        // Joined ids of all actors in the collection
        override val id: String
            get() = items.joinToString("::") { it.id }
    }

    /**
     * Holds a full Book model rather than an ActivityBook, so no conversion is needed.
     */
    @Serializable @SerialName("ReadingProgressLog")
    data class ActivityReadingProgressLog(
            override val id: String,
            override val name: String = "",
            val book: Book,
    ) : ActivityObject()

    /**
     * Being an object, all occurrences share the fixed id "null-id" and the empty name.
     */
    @Serializable
    object ActivityUnknown : ActivityObject() {
        override val name: String = ""
        override val id: String = "null-id"

        /**
         * An object's init runs once, when the singleton is first initialized, so this warning
         * logs at most once per process rather than once per decode.
         */
        init {
            Timber.w("Deserialized unknown ActivityObject type")
        }

        /**
         * Java deserialization would otherwise create a second instance. Returning the singleton
         * keeps == ActivityUnknown and identity checks true.
         */
        private fun readResolve(): Any = ActivityUnknown
    }

    /**
     * Satisfies Identifiable. Subclasses either store id as a field or compute it in a getter, as
     * Collection, Reaction and UserCollection do.
     */
    abstract override val id: String

    /**
     * A plain holder whose non_fiction String is passed unchanged into ReviewTag by
     * toFableBookReview.
     */
    @Serializable
    data class Attribute(
        val id: String,
        val name: String,
        val non_fiction: String
    ) : java.io.Serializable
}
