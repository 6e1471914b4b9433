package co.lanvizo.data

import android.content.res.Resources
import co.lanvizo.redux.R
import co.lanvizo.utils.DateUtils
import java.time.Instant
import kotlin.math.min

private const val MAX_TAGS = 3

/**
 * Select top three tags from Book Tags.
 * 2 moods, 1 genre, then the first subject if there are fewer than three
 */
fun Book?.topThreeTags(): List<String> {
    if (this == null) return emptyList()

    val moods = storygraph_tags?.moods ?: emptyList()
    // At most one genre and two moods are kept. For example, one mood and one genre give two tags,
    // and then the first subject makes three.
    val genres = genres?.subList(0, min(genres.size, 1)) ?: emptyList()
    val tags = moods.subList(0, min(moods.size, 2)) + genres.map {
        it.name
    }.subList(0, min(genres.size, 1))
    val tagsSize = tags.size
    // The subject is appended only when moods and genre gave fewer than three tags, so the result
    // never exceeds three.
    return if (tagsSize < MAX_TAGS) {
        val tropes = firstSubject()
        tropes?.let {
            tags + it
        } ?: tags
    } else tags
}

fun Book.getBookCreditsList(): String = this.authors?.getBookCreditsList() ?: ""

fun Book.getStartFinishedDates(
    currentUserList: Boolean,
    isFinishedList: Boolean,
    enableRereads: Boolean = false,
): BookStartFinishedDateCta? {
    // The first reading status takes precedence over the book-level dates.
    val startReadingAtCompliant: String? = reading_status?.firstOrNull()?.start_reading_at
        ?: started_reading_at

    val finishedReadingAtCompliant: String? = reading_status?.firstOrNull()?.finished_reading_at
        ?: finished_reading_at

    // More than one reading status shows the read-times title, whatever the dates are.
    val rereadVisible = (reading_status?.size ?: 0) > 1

    // initialize texts, dates, and if show icon
    return if (isFinishedList) {
        if (rereadVisible) {
            if (enableRereads) {
                BookStartFinishedDateCta(
                    titleRes = R.string.read_x_times,
                    showDatesIcon = true,
                    enableRereads = true,
                )
            } else {
                BookStartFinishedDateCta(
                    titleRes = R.string.read_x_times,
                    showDatesIcon = true,
                    enableRereads = false,
                )
            }
        } else {
            if (startReadingAtCompliant != null && finishedReadingAtCompliant != null) {
                BookStartFinishedDateCta(
                    titleRes = R.string.start_finished_date_timeline,
                    startDate = DateUtils.getReadableMonthDayYearString(startReadingAtCompliant),
                    finishDate = DateUtils.getReadableMonthDayYearString(finishedReadingAtCompliant),
                    showDatesIcon = true,
                    enableRereads = enableRereads,
                )
            } else if (finishedReadingAtCompliant != null) {
                BookStartFinishedDateCta(
                    titleRes = R.string.read_date,
                    finishDate = DateUtils.getReadableMonthYearString(finishedReadingAtCompliant),
                    showDatesIcon = true,
                    enableRereads = enableRereads,
                )
            } else {
                // With no dates, the add-dates prompt appears only on the current user's own list.
                if (currentUserList) {
                    BookStartFinishedDateCta(
                        titleRes = R.string.add_dates_read,
                        showDatesIcon = false,
                        enableRereads = enableRereads,
                    )
                } else null
            }
        }
    } else null
}

fun List<Author>.getBookCreditsList(): String {
    // Authors with null names are dropped first, so the non-null assertion cannot throw.
    return filter { it.name != null }.joinToString(separator = ", ") { it.name!! }
}

fun Book.getNetworksCreditList(): String {
    val networks = series?.firstOrNull()?.networks

    // At most three networks are joined, giving for example "A, B, C".
    return if (networks.isNullOrEmpty())
        ""
    else
        networks.take(3).joinToString(", ")
}

fun Book.isFinished() = reading_progress?.status == ReadingStatus.FINISHED
fun Book.isBook() = type == Book.Type.BOOK.text
fun Book.isRomanceBook() = genres?.any { it.name.equals("romance", ignoreCase = true) } ?: false
fun Book.isTvShow() = type == Book.Type.TV_SHOW.text
fun Book.isMovie() = type == Book.Type.MOVIE.text
/**
 * Only TV shows and movies count as watchable, and everything else maps to the book list type.
 */
fun Book.isWatchable() = setOf(Book.Type.TV_SHOW.text, Book.Type.MOVIE.text).contains(type)
fun Book.deriveListType() = if (isWatchable()) MediaType.watch else MediaType.book

fun Book.getSeriesTitle(): String? {
    return series_title ?: series?.firstOrNull()?.title
}

fun Book.getSeriesId(): String? {
    return series?.firstOrNull()?.id
}

fun Book.getTvSeriesAndSeasonTitle(res: Resources): String {
    // TV shows with a series title render through club_tv_show_title. Everything else shows only
    // the title, or empty when it is null.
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
    return series?.firstOrNull()?.title?.let { seriesTitle ->
        val builder = StringBuilder()
        // A title containing "the" anywhere uses book_series_explore, and others use the
        // book_series_explore_the variant.
        if (seriesTitle.lowercase().contains("the")) {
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
 * Whole values drop the decimal, so 3.0 becomes "3" while 2.5 stays "2.5".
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
    return this.getAuthorSet()?.name?.let { authorSetName ->
        "" + res.getString(R.string.book_author_series_title, authorSetName)
    }
}

/**
 * Instant.toString gives an ISO-8601 UTC timestamp.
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
    updated_at = ownedAt,
    status = status,
    tropes = this.tropes,
    calculated_fields = this.calculated_fields,
    audiobook = this.audiobook,
    audio_playlist = this.audio_playlist,
)

/**
 * Both timezones are always set to "UTC", regardless of the source status.
 */
fun BookReadingStatus.toRereadsReadingStatus(): RereadsReadingStatus {
    return RereadsReadingStatus(
        id = this.id,
        start_reading_at = this.start_reading_at,
        finished_reading_at = this.finished_reading_at,
        start_reading_at_timezone = "UTC",
        finished_reading_at_timezone = "UTC",
    )
}
