package co.lanvizo.data

import android.content.res.Resources
import co.lanvizo.core.Identifiable
import co.lanvizo.redux.R
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {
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

    val ActivityBook.isTvShow: Boolean
        get() = book_type == Book.Type.TV_SHOW.text

    val ActivityBook.seriesTitle: String?
        get() = series.firstOrNull()?.title

    fun ActivityBook.getTvSeriesAndSeasonTitle(res: Resources): String {
        // Without a series title this returns the plain title, or "" when that is null.
        return if (isTvShow && seriesTitle != null) {
            res.getString(R.string.club_tv_show_title, (seriesTitle ?: ""), (title ?: ""))
        } else {
            (title ?: "")
        }
    }

    fun ActivityBook.getNetworksCreditList(): String {
        // Uses only the first series and at most three of its networks, so ["A", "B", "C", "D"]
        // gives "A, B, C"; a missing series, null networks or an empty list gives "".
        return series.firstOrNull()?.networks?.takeIf { it.isNotEmpty() }?.take(3)?.joinToString(", ") ?: ""
    }

    /**
     * The type collapses to TV_SHOW or BOOK, so any other book_type comes back as BOOK; cover is
     * always blank.
     */
    fun ActivityBook.toFableBook(): Book = Book(
        id = this.id,
        title = this.title,
        cover = "",
        cover_image = this.cover_image,
        subtitle = this.subtitle,
        background_color = this.background_color,
        authors = this.authors,
        type = if (isTvShow) Book.Type.TV_SHOW.text else Book.Type.BOOK.text,
        series = this.series,
    )

    /**
     * A null series becomes an empty list, which keeps the firstOrNull lookups above null-free.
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
     * A null theme falls back to "theme1"; membership_required becomes is_private.
     */
    fun ActivityClub.toFableClub(): Club = Club(
        id = this.id,
        title = this.title,
        pic = this.pic,
        default_cover_img = this.hero_image,
        about_us = this.about_us,
        is_private = this.membership_required,
        theme = this.theme ?: "theme1",
    )
}
