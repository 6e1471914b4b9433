/*
 * Models a serialized book review and turns it into create or update request payloads. The two
 * extension functions copy the review's fields into request objects and attach an optional club
 * book id as a one-element list. The class keeps its raw timestamp strings, returning them
 * unchanged for storage or parsed through DateUtils. It also builds a name-sorted tag list from
 * either mapped labels or attributes.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import co.lanvizo.utils.DateUtils
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

/**
 * Fills create-request defaults: a null review becomes an empty string and a null
 * contains_spoilers becomes false, while a clubBookId of "b1" yields listOf("b1") and null yields
 * an empty list.
 */
fun BookReview.toCreateRequest(clubBookId: String?): CreateBookReviewRequest {
    return CreateBookReviewRequest(
        rating = rating,
        emoji_reaction = emoji_reaction,
        labels = labels,
        review = review ?: "",
        clubs = clubs,
        club_books = clubBookId?.let { listOf(clubBookId) } ?: listOf(),
        contains_spoilers = contains_spoilers ?: false,
        spicy_level = spicy_level,
        did_not_finish = did_not_finish
    )
}

/**
 * Unlike toCreateRequest, this carries the review id and passes review and contains_spoilers
 * through still nullable, while club_books is built the same way.
 */
fun BookReview.toUpdateRequest(clubBookId: String?): UpdateBookReviewRequest {
    return UpdateBookReviewRequest(
        id = id,
        rating = rating,
        emoji_reaction = emoji_reaction,
        labels = labels,
        review = review,
        clubs = clubs,
        club_books = clubBookId?.let { listOf(clubBookId) } ?: listOf(),
        contains_spoilers = contains_spoilers,
        spicy_level = spicy_level,
        did_not_finish = did_not_finish
    )
}

/**
 * created_at and updated_at stay private strings, so callers read them either through the parsing
 * getters or through the ForDatabase getters, which return them unchanged.
 */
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

    fun getCreatedAt(): OffsetDateTime = DateUtils.run { created_at.parseDate() }

    fun getCreatedAtMillis(): Long = DateUtils.run { created_at.parseDateToMillis() }

    fun getUpdatedAt(): OffsetDateTime = DateUtils.run { updated_at.parseDate() }

    fun getUpdatedAtMillis(): Long = DateUtils.run { updated_at.parseDateToMillis() }

    /**
     * Compares import_source exactly with IMPORT_SOURCE_GOODREADS, so a null source returns false.
     */
    fun isFromGoodReads(): Boolean = import_source == IMPORT_SOURCE_GOODREADS

    fun getCreatedAtForDatabase(): String = created_at

    fun getUpdatedAtForDatabase(): String = updated_at

    /**
     * Get review tags sorted by name - prefer mapped labels if the mapping yields any, otherwise use attributes
     * @param mapBookTags Function to map book labels to ReviewTag objects
     */
    fun getReviewTags(mapBookTags: (List<String>) -> List<ReviewTag>): List<ReviewTag> {
        // If the mapper returns an empty list, for example because labels is empty or no label
        // maps, attributes are used instead, and the chosen list is then sorted by name.
        val tagsToReturn = mapBookTags(labels.toList()).ifEmpty { attributes }
        return tagsToReturn.sortedBy { it.name }
    }
}
