/*
 * Turns a BookReview into a flat, display-ready value object for a review card, replacing nullable
 * book and review fields with the defaults the card expects; the spice level comes from the
 * extension in BookReviewExtensions.
 */
package co.lanvizo.uiutils.reviews

import co.lanvizo.data.BookReview
import co.lanvizo.data.Emoji
import co.lanvizo.data.SpiceLevel
import co.lanvizo.utils.isNotNullOrEmpty
import java.time.OffsetDateTime

/**
 * Holds only display-ready values, and fields with defaults can be omitted by callers that build a
 * card without a BookReview.
 */
data class BookReviewCardState(
    val reviewId: String,
    val bookId: String,
    val reviewUserId: String,
    val backgroundColor: String?,
    val reviewUrl: String,
    val reviewImage: String,
    val bookCoverImage: String?,
    val bookTitle: String,
    val createdAt: OffsetDateTime,
    val importSource: String? = null,
    val reviewText: String? = null,
    val spoilers: Boolean,
    val emojiReaction: Emoji?,
    val spiceLevel: SpiceLevel?,
    val rating: Float,
    val hasLabels: Boolean = false
) {
    companion object {

        fun from(review: BookReview): BookReviewCardState {
            // Prefers the small cover; a null or empty small cover falls back to the full-size
            // cover, which may itself be null.
            val coverImage = if (review.book.cover_image_small.isNotNullOrEmpty()) {
                review.book.cover_image_small
            } else {
                review.book.cover_image
            }
            // A nullable url, image or title becomes an empty string and a missing spoiler flag
            // becomes false, so the card never sees null for those fields.
            return review.run {
                BookReviewCardState(
                    reviewId = id,
                    bookId = book.id,
                    reviewUserId = user.id,
                    backgroundColor = book.background_color,
                    reviewUrl = url ?: "",
                    reviewImage = review_image ?: "",
                    bookCoverImage = coverImage,
                    bookTitle = book.title ?: "",
                    createdAt = getCreatedAt(),
                    reviewText = this.review,
                    spoilers = contains_spoilers ?: false,
                    emojiReaction = emoji_reaction,
                    spiceLevel = spiceLevel(),
                    rating = rating,
                    hasLabels = (labels.isNotEmpty() || attributes.isNotEmpty())
                )
            }
        }

    }
}
