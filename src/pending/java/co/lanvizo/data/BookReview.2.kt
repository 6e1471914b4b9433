package co.lanvizo.data

import co.lanvizo.core.Identifiable
import co.lanvizo.utils.DateUtils
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

@Serializable
data class BookReview(
    override val id: String,
    val user: User,
    val book: Book,
    val rating: Float,
    val emoji_reaction: Emoji?,
    val spicy_level: Int? = null,
    val labels: Set<String> = setOf(),
    val attributes: List<ReviewTag> = listOf(),
    val review: String? = null,
    val clubs: List<String> = listOf(),
    val club: SmallClub? = null,
    val url: String? = null,
    val did_not_finish: Boolean? = null,
    private val created_at: String,
    private val updated_at: String,
    val review_image: String? = null,
    val import_source: String? = null,
    val contains_spoilers: Boolean? = null,
    val counters: ActivityCountsWrapper = ActivityCountsWrapper(0, 0),
    val user_liked: Boolean = false,
    val links: ActivityLinksWrapper? = null
) : Identifiable, java.io.Serializable {

    companion object {
        const val IMPORT_SOURCE_GOODREADS = "good_reads"
    }

    /**
     * The stored string is parsed again on every call, not cached.
     */
    fun getCreatedAt(): OffsetDateTime = DateUtils.parseDate(created_at)

    fun getCreatedAtMillis(): Long = DateUtils.parseDateToMillis(created_at)

    fun getUpdatedAt(): OffsetDateTime = DateUtils.parseDate(updated_at)

    fun getUpdatedAtMillis(): Long = DateUtils.parseDateToMillis(updated_at)

    /**
     * Exact, case-sensitive match; a null import_source yields false.
     */
    fun isFromGoodReads(): Boolean = import_source == IMPORT_SOURCE_GOODREADS

    /**
     * Returns the raw string unparsed, so stored values keep the received format.
     */
    fun getCreatedAtForDatabase(): String = created_at

    fun getUpdatedAtForDatabase(): String = updated_at

    /**
     * Get review tags sorted by name - prefer mapped labels if the mapping yields any, otherwise use attributes
     * @param mapBookTags Function to map book labels to ReviewTag objects
     */
    fun getReviewTags(mapBookTags: (List<String>) -> List<ReviewTag>): List<ReviewTag> {
        // mapBookTags is called even when labels is empty; an empty result then falls back to
        // attributes.
        val tagsToReturn = mapBookTags(labels.toList()).ifEmpty { attributes }
        // sortedBy is stable, so tags with equal names keep the order the mapping or attributes
        // gave them.
        return tagsToReturn.sortedBy { it.name }
    }
}
