/*
 * Models a catalog item (a book, TV show or movie) as a serializable data class whose mostly
 * nullable snake_case fields mirror a decoded payload, plus extension functions that turn those
 * fields into display text, flags and call-to-action states. getCtaState combines the item's own
 * flags (is_free, can_purchase, has_preview, published_date) with an owned status supplied by the
 * caller to pick one leaf of the sealed CtaState tree. Many helpers read only the first entry of
 * series, author_set, subjects or reading_status. toOwnedBook and toSqlOwnedBook copy a subset of
 * fields into owned-book records.
 */
package co.lanvizo.data

import android.text.Html
import co.lanvizo.core.Identifiable
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.parseAsColor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import android.content.res.Resources
import co.lanvizo.redux.R
import java.time.Instant
import kotlin.math.min

/**
 * Only id lacks a default, so a payload without it cannot be decoded; type falls back to "book",
 * so an item sent without a type counts as a book in isBook and deriveListType.
 */
@Serializable
data class Book(
    val authors: List<Author>? = null,
    val background_color: String? = null,
    val cover_image: String? = null,
    val cover_image_small: String? = null,
    val cover_image_resize: String? = null,
    val can_download: Boolean? = null,
    val content_rating: String? = null,
    val description: String? = null,
    override val id: String,
    val imprint: String? = null,
    // Defaults to an empty string when missing
    val isbn: String = "",
    val published_date: String? = null,
    val source: String? = null,
    val subtitle: String? = null,
    val tags: List<String>? = null,
    val title: String? = null,
    val price_usd: String? = null,
    val page_count: Int? = null,
    val chapter_count: Int? = null,
    val subjects: List<List<String>>? = null,
    val is_free: Boolean? = null,
    val can_purchase: Boolean? = null,
    val fable_summary: String? = null,
    val fable_prompts_document: String? = null,
    val epub_updated_at: String? = null,
    val url: String? = null,
    val audio_playlist: String? = null,
    val audiobook: String? = null,
    val has_preview: Boolean = false,
    val preview_end_cfi: String? = null,
    val type: String = Type.BOOK.text,
    val review_average: Float? = null,
    val review_count: Int? = null,
    val is_owned: Boolean? = null,
    val reading_progress: ReadingProgress? = null,
    val calculated_fields: CalculatedFields? = null,
    val series: List<SmallBookSeries>? = null,
    val author_set: List<AuthorSet>? = null,
    val bookseries_set: List<BookSeriesSet>? = null,
    val storygraph_tags: StoryGraphTags? = null,
    val ai_summary: String? = null,
    val series_title: String? = null,
    val series_placeholder: Boolean = false,
    val started_reading_at: String? = null,
    val finished_reading_at: String? = null,
    val series_genres: List<String>? = null,
    val has_review: Boolean? = null,
    val user_rating: Float? = null,
    val review_link: String? = null,
    val tropes: List<String>? = null,
    val genres: List<GenreInfo>? = null,
    val reading_status:List<BookReadingStatus>? = null,
    val non_fiction: Boolean? = null
) : java.io.Serializable, Identifiable {

    // MAX_DISPLAY_MOODS and MAX_DISPLAY_GENRES cap how many entries topThreeTags takes from each
    // source, and MAX_NETWORKS_TO_DISPLAY caps getNetworksCreditList.
    companion object {
        const val IMPORT_SOURCE_GOODREADS = "good_reads"
        const val ROMANCE_GENRE = "romance"
        const val KEYWORD_THE = "the"
        const val KEYWORD_SERIES = "series"
        const val MAX_DISPLAY_GENRES = 1
        const val MAX_DISPLAY_MOODS = 2
        const val MAX_NETWORKS_TO_DISPLAY = 3
    }

    // The text values are compared with the raw type string; a string matching none of them makes
    // isBook, isTvShow, isMovie and isWatchable all false, and deriveListType then returns book.
    @Serializable
    enum class Type(val text: String) : java.io.Serializable {
        BOOK("book"),
        TV_SHOW("tv_show"),
        MOVIE("movie")
    }

    // Nested sealed classes let a caller handle a whole group, such as every Purchasable or every
    // NotPurchased state, with one branch.
    sealed class CtaState {
        sealed class Free : CtaState() {
            object Owned : Free()
            object Unowned : Free()
        }

        object OutOfCatalog : CtaState()
        object PreRelease : CtaState()

        sealed class Purchasable : CtaState() {
            sealed class NotPurchased : Purchasable() {
                sealed class SampleAvailable : NotPurchased() {
                    object SampleOwned : SampleAvailable()
                    object SampleNotOwned : SampleAvailable()
                }

                object SampleNotAvailable : NotPurchased()
            }

            object Purchased : Purchasable()

        }
    }

    val isFromGoodReads: Boolean
        get() = source == IMPORT_SOURCE_GOODREADS

    // For "2021-05-04" this yields "2021"; a string with no dash is returned whole, and an empty
    // string yields an empty string rather than null.
    val yearReleased: String?
        get() = published_date?.split("-")?.firstOrNull()

    val backgroundColorInt
        get() = background_color.parseAsColor()

    // Legacy mode turns the HTML into styled text and toString keeps only its plain characters; a
    // null description gives an empty string.
    fun formattedDescription(): String {
        return Html.fromHtml(description ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    }

    fun formattedSummary(): String {
        return Html.fromHtml(fable_summary ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    }

    fun isFree(): Boolean {
        return is_free == true
    }

    // A null chapter_count counts as zero, so it reports no chapters.
    fun hasChapters(): Boolean {
        return (chapter_count ?: 0) > 0
    }

    fun canPurchase(): Boolean {
        return can_purchase == true
    }

    fun hasSample(): Boolean {
        return has_preview
    }

    // A missing published_date maps to 0L, which is never later than the current time, so such an
    // item is never pre-release.
    fun isPreRelease(): Boolean {
        return (published_date?.let { DateUtils.humanDateToMillis(it) } ?: 0L) > System.currentTimeMillis()
    }

    // Branch order decides the result: a free item never becomes PreRelease or OutOfCatalog, and
    // an owned paid item is Purchased even before release. Example: not free, status Sample,
    // released, can_purchase true gives SampleOwned; the same item with can_purchase false gives
    // OutOfCatalog. A null status counts as not owned.
    fun getCtaState(ownedBookType: OwnedBook.Status?): CtaState = when {
        isFree() -> when (ownedBookType) {
            OwnedBook.Status.Owned -> CtaState.Free.Owned
            else -> CtaState.Free.Unowned
        }

        ownedBookType == OwnedBook.Status.Owned -> CtaState.Purchasable.Purchased
        isPreRelease() -> CtaState.PreRelease
        canPurchase() -> {
            if (ownedBookType == OwnedBook.Status.Sample) CtaState.Purchasable.NotPurchased.SampleAvailable.SampleOwned
            else if (hasSample()) CtaState.Purchasable.NotPurchased.SampleAvailable.SampleNotOwned
            else CtaState.Purchasable.NotPurchased.SampleNotAvailable
        }

        else -> CtaState.OutOfCatalog
    }


    // Missing lists decode as empty, and the content_warnings key maps to contentWarnings.
    @Serializable
    data class StoryGraphTags(
        val moods: List<String> = emptyList(),
        val genres: List<String> = emptyList(),
        @SerialName(value = "content_warnings")
        val contentWarnings: List<String> = emptyList()
    ) : java.io.Serializable

    // subjects is a list of lists; this returns the first item of the first inner list, or null
    // when either list is missing or empty.
    fun firstSubject(): String? {
        return subjects?.firstOrNull()?.firstOrNull()
    }
}

private const val MAX_TAGS = 3

/**
 * Select top three tags from Book Tags.
 * 2 moods, 1 genre, then the first subject if there are fewer than three
 */
fun Book?.topThreeTags(): List<String> {
    if (this == null) return emptyList()

    val moods = storygraph_tags?.moods ?: emptyList()
    // This local genres shadows the property; subList with min keeps at most one entry without an
    // index error when the list is shorter.
    val genres = genres?.subList(0, min(genres.size, Book.MAX_DISPLAY_GENRES)) ?: emptyList()
    // Example: moods [calm, dark, tense] and one genre Fantasy give [calm, dark, Fantasy], which
    // already has three entries, so no subject is appended.
    val tags = moods.subList(0, min(moods.size, Book.MAX_DISPLAY_MOODS)) + genres.map {
        it.name
    }.subList(0, min(genres.size, Book.MAX_DISPLAY_GENRES))
    val tagsSize = tags.size
    // Below three tags at most one subject is added, so the result can still hold fewer than
    // three, or none when moods, genres and subjects are all empty.
    return if (tagsSize < MAX_TAGS) {
        val tropes = firstSubject()
        tropes?.let {
            tags + it
        } ?: tags
    } else tags
}

/**
 * Null authors give an empty string.
 */
fun Book.getBookCreditsList(): String = this.authors?.getBookCreditsList() ?: ""

fun Book.getStartFinishedDates(
    currentUserList: Boolean,
    isFinishedList: Boolean,
    enableRereads: Boolean = false,
): BookStartFinishedDateCta? {
    // The first reading_status entry wins; the top-level date is used when the list is null or
    // empty or that entry's date is null.
    val startReadingAtCompliant: String? = reading_status?.firstOrNull()?.start_reading_at
        ?: started_reading_at

    val finishedReadingAtCompliant: String? = reading_status?.firstOrNull()?.finished_reading_at
        ?: finished_reading_at

    // More than one reading status means the item was read again.
    val rereadVisible = (reading_status?.size ?: 0) > 1

    // initialize texts, dates, and if show icon
    return if (isFinishedList) {
        // With rereads, read_x_times is shown whatever the dates are; the two branches differ only
        // in the enableRereads flag.
        if (rereadVisible) {
            if (enableRereads) {
                BookStartFinishedDateCta(
                    textRes = R.string.read_x_times,
                    focused = true,
                    enableRereads = true,
                )
            } else {
                BookStartFinishedDateCta(
                    textRes = R.string.read_x_times,
                    focused = true,
                    enableRereads = false,
                )
            }
        } else {
            // Both dates give a month-day-year timeline, a finish date alone gives month and year,
            // and with neither a prompt to add dates appears only on the current user's own list,
            // otherwise null.
            if (startReadingAtCompliant != null && finishedReadingAtCompliant != null) {
                BookStartFinishedDateCta(
                    textRes = R.string.start_finished_date_timeline,
                    startDate = DateUtils.getReadableMonthDayYearString(startReadingAtCompliant),
                    finishedDate = DateUtils.getReadableMonthDayYearString(finishedReadingAtCompliant),
                    focused = true,
                    enableRereads = enableRereads,
                )
            } else if (finishedReadingAtCompliant != null) {
                BookStartFinishedDateCta(
                    textRes = R.string.read_date,
                    finishedDate = DateUtils.getReadableMonthYearString(finishedReadingAtCompliant),
                    focused = true,
                    enableRereads = enableRereads,
                )
            } else {
                if (currentUserList) {
                    BookStartFinishedDateCta(
                        textRes = R.string.add_dates_read,
                        focused = false,
                        enableRereads = enableRereads,
                    )
                } else null
            }
        }
    } else null
}

fun List<Author>.getBookCreditsList(): String {
    // Entries with a null name are dropped first, so the !! cannot throw; names [A, null, B] give
    // "A, B".
    return filter { it.name != null }.joinToString(separator = ", ") { it.name!! }
}

fun Book.getNetworksCreditList(): String {
    // Example: a first series with five networks yields the first three joined by commas; no
    // series or no networks yields an empty string.
    val networks = series?.firstOrNull()?.networks

    return if (networks.isNullOrEmpty())
        ""
    else
        networks.take(Book.MAX_NETWORKS_TO_DISPLAY).joinToString(", ")
}

fun Book.isFinished() = reading_progress?.status == ReadingStatus.FINISHED

fun Book.isBook() = type == Book.Type.BOOK.text

/**
 * Genre names are matched case-insensitively, and null genres give false.
 */
fun Book.isRomanceBook() = genres?.any { it.name.equals("romance", ignoreCase = true) } ?: false

fun Book.isTvShow() = type == Book.Type.TV_SHOW.text

fun Book.isMovie() = type == Book.Type.MOVIE.text

fun Book.isWatchable() = setOf(Book.Type.TV_SHOW.text, Book.Type.MOVIE.text).contains(type)

fun Book.deriveListType() = if (isWatchable()) MediaType.watch else MediaType.book

fun Book.getSeriesTitle(): String? {
    // The top-level series_title wins over the first series entry's title.
    return series_title ?: series?.firstOrNull()?.title
}

fun Book.getSeriesId(): String? {
    return series?.firstOrNull()?.id
}

fun Book.getTvSeriesAndSeasonTitle(res: Resources): String {
    // The combined format resource is used only for a TV show that has a series title; any other
    // item shows its own title, or an empty string.
    return if (isTvShow() && getSeriesTitle() != null) {
        res.getString(R.string.club_tv_show_title, getSeriesTitle().orEmpty(), title.orEmpty())
    } else {
        title.orEmpty()
    }
}

fun Book.getBookSeriesEntries(): List<BookEntries>? {
    return series?.firstOrNull()?.entries
}

fun Book.getExploreSeriesTitle(res: Resources): String? {
    // Returns null when there is no first series or its title is null.
    return series?.firstOrNull()?.title?.let { seriesTitle ->
        val builder = StringBuilder()
        // A title containing the word "the" uses book_series_explore, and others use the
        // book_series_explore_the variant.
        if (Regex("\\bthe\\b").containsMatchIn(seriesTitle.lowercase())) {
            builder.append(res.getString(R.string.book_series_explore, seriesTitle))
        } else {
            builder.append(res.getString(R.string.book_series_explore_the, seriesTitle))
        }

        // If the series name doesn't already contain the word "series", add it to the name
        if (!seriesTitle.lowercase().contains("series")) {
            builder.append(" " + res.getString(R.string.book_series))
        }

        builder.toString()
    }
}

/**
 * Whole numbers drop the fraction: 3.0 becomes "3", while 2.5 stays "2.5"; a null sort_value gives
 * null.
 */
fun BookEntries.getSortValue(): String? = sort_value?.let { value ->
    if (value % 1 == 0F) {
        value.toInt().toString()
    } else {
        value.toString()
    }
}

fun Book.getAuthorSet(): AuthorSet? = this.author_set?.firstOrNull()

fun Book.getAuthorSetTitle(res: Resources): String? {
    // Null when there is no author set or its name is null.
    return this.getAuthorSet()?.name?.let { authorSetName ->
        "" + res.getString(R.string.book_author_series_title, authorSetName)
    }
}

/**
 * Arguments are positional for the generated database row; status is stored as status.value, and
 * Instant.now().toString() records the current time as an ISO-8601 UTC string.
 */
fun Book.toSqlOwnedBook(
    status: OwnedBook.Status,
) = co.lanvizo.sqldelight.OwnedBook(
    0L,
    this.id,
    status.value,
    null,
    Instant.now().toString(),
)

/**
 * Only the listed fields are carried over, so type, reading_progress, series, genres and similar
 * fields are absent from the result; owned_at comes from the caller.
 */
fun Book.toOwnedBook(
    status: OwnedBook.Status,
    ownedAt: String?,
) = OwnedBook(
    authors = this.authors,
    cover_image = this.cover_image,
    cover_image_small = this.cover_image_small,
    description = this.description,
    isbn = this.isbn,
    id = this.id,
    imprint = this.imprint,
    published_date = this.published_date,
    source = this.source,
    subtitle = this.subtitle,
    title = this.title,
    price_usd = this.price_usd,
    page_count = this.page_count,
    chapter_count = this.chapter_count,
    subjects = this.subjects,
    url = this.url,
    is_free = this.is_free,
    can_purchase = this.can_purchase,
    has_preview = this.has_preview,
    preview_end_cfi = this.preview_end_cfi,
    review_average = this.review_average,
    review_count = this.review_count,
    can_download = this.can_download,
    fable_summary = this.fable_summary,
    background_color = this.background_color,
    owned_at = ownedAt,
    status = status,
    tropes = this.tropes,
    calculated_fields = this.calculated_fields,
    audiobook = this.audiobook,
    audio_playlist = this.audio_playlist,
)

/**
 * Id and both dates are copied as they are, and both timezones are fixed to "UTC".
 */
fun BookReadingStatus.toRereadsReadingStatus(): RereadsReadingStatus {
    return RereadsReadingStatus(
        id = this.id,
        book_started_at = this.start_reading_at,
        book_finished_at = this.finished_reading_at,
        book_started_timezone = "UTC",
        book_finished_timezone = "UTC",
    )
}
