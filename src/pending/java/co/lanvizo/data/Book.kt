package co.lanvizo.data

import android.text.Html
import co.lanvizo.core.Identifiable
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.parseAsColor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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

    companion object {
        const val IMPORT_SOURCE_GOODREADS = "good_reads"
        const val ROMANCE_GENRE = "romance"
        const val KEYWORD_THE = "the"
        const val KEYWORD_SERIES = "series"
        const val MAX_DISPLAY_GENRES = 1
        const val MAX_DISPLAY_MOODS = 2
        const val MAX_NETWORKS_TO_DISPLAY = 3
    }

    // The text value is what the type field stores; BOOK is its default.
    @Serializable
    enum class Type(val text: String) : java.io.Serializable {
        BOOK("book"),
        TV_SHOW("tv_show"),
        MOVIE("movie")
    }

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

    // Exact, case-sensitive match against the import source value.
    val isFromGoodReads: Boolean
        get() = source == IMPORT_SOURCE_GOODREADS

    // Takes the text before the first dash, so "2021-05-04" gives "2021". A date with no dash is
    // returned whole, and a null date gives null.
    val yearReleased: String?
        get() = published_date?.split("-")?.firstOrNull()

    val backgroundColorInt
        get() = background_color.parseAsColor()

    // A null description yields an empty string, and the HTML tags are dropped from the result.
    fun formattedDescription(): String {
        return Html.fromHtml(description ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    }

    fun formattedSummary(): String {
        return Html.fromHtml(fable_summary ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    }

    // Null is treated as not free.
    fun isFree(): Boolean {
        return is_free == true
    }

    // A null chapter_count counts as zero chapters.
    fun hasChapters(): Boolean {
        return (chapter_count ?: 0) > 0
    }

    // Null is treated as not purchasable.
    fun canPurchase(): Boolean {
        return can_purchase == true
    }

    fun hasSample(): Boolean {
        return has_preview
    }

    // A missing published_date becomes 0, so a book with no date is treated as already released.
    fun isPreRelease(): Boolean {
        return (published_date?.let { DateUtils.humanDateToMillis(it) } ?: 0L) > System.currentTimeMillis()
    }

    // Order matters: a free book never reaches the Purchased branch, and an owned book shows
    // Purchased even before its release date. A Sample status only counts when the book can be
    // purchased; otherwise it falls through to PreRelease or OutOfCatalog.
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


    // Missing lists decode as empty, so callers need no null checks. The JSON key
    // "content_warnings" maps to contentWarnings.
    @Serializable
    data class StoryGraphTags(
        val moods: List<String> = emptyList(),
        val genres: List<String> = emptyList(),
        @SerialName(value = "content_warnings")
        val contentWarnings: List<String> = emptyList()
    ) : java.io.Serializable

    // Returns null when subjects is null, or when the outer or first inner list is empty.
    fun firstSubject(): String? {
        return subjects?.firstOrNull()?.firstOrNull()
    }
}
