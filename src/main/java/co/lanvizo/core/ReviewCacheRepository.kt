package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.data.BookReview
import co.lanvizo.data.Club
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory

/**
 * Repository for cached review data stored in AppState.
 * Provides safe, null-safe access to review information.
 *
 * @property getState Lambda that returns the current AppState
 */
open class ReviewCacheRepository(
    val getState: () -> AppState = { Common.state }
) {
    /**
     * Retrieves the user's review ID for a specific book.
     *
     * @param bookId The ID of the book to look up the review for
     * @return The review ID if the user has reviewed this book, null otherwise
     */
    open fun getUserReviewIdByBookId(bookId: String): String? {
        // If several entries share a bookId, the first one in list order wins.
        return getState().reviews.userReviews.firstOrNull { it.bookId == bookId }?.reviewId
    }

    /**
     * Retrieves the user's review ID for a specific book (nullable version).
     *
     * @param bookId The ID of the book to look up the review for, or null
     * @return The review ID if found, null if book ID is null or user hasn't reviewed
     */
    open fun getUserBookReviewId(bookId: String?): String? {
        return bookId?.let { getUserReviewIdByBookId(it) }
    }

    /**
     * Retrieves the current user's BookReview for a book directly from state.
     *
     * @param bookId The ID of the book to look up the review for
     * @return The BookReview if the user has reviewed this book, null otherwise
     */
    open fun getCurrentUserReviewForBook(bookId: String?): BookReview? {
        // The id comes from userReviews and the review from the reviews map, so an id with no map
        // entry gives null.
        return getUserBookReviewId(bookId)?.let { reviewId ->
            getReview(reviewId)
        }
    }

    /**
     * Returns true if the current user has already added a book review for this book
     */
    open fun existingUserBookReview(bookId: String?): Boolean {
        return bookId != null && getUserReviewIdByBookId(bookId) != null
    }

    /**
     * Get review for a specific club's current book.
     *
     * @param club The club to get the current book review for
     * @return The BookReview if found and associated with the club, null otherwise
     */
    open fun getReviewForClub(club: Club): BookReview? {
        // A club without a current book gives a null id, so the result is null.
        val reviewId = getUserBookReviewId(club.current_book?.id)
        // A review is returned only if its clubs list includes this club's id, so a review of the
        // same book not shared with the club gives null.
        return reviewId?.let { getReview(it) }?.takeIf { review ->
            club.id in review.clubs
        }
    }

    /**
     * Retrieves a BookReview by its ID.
     *
     * @param reviewId The unique identifier of the review
     * @return The BookReview if found, null otherwise
     */
    open fun getReview(reviewId: String): BookReview? {
        return getState().reviews.reviews[reviewId]
    }

    open fun getCategorizedReviewTags(): List<ReviewTagCategory> {
        return getState().reviews.categorizedTags
    }

    /**
     * Retrieves a list of ReviewTag objects from their IDs.
     *
     * @param tagIds List of tag IDs to retrieve
     * @return List of ReviewTag objects found in state (missing IDs are filtered out)
     */
    open fun getBookReviewTagsById(tagIds: List<String>): List<ReviewTag> {
        // State is read once so every tag lookup uses the same snapshot.
        val reviewTags = getState().reviews.reviewTags
        // Keeps the order of tagIds, repeats duplicates and drops IDs absent from state.
        return tagIds.mapNotNull { tagId ->
            reviewTags[tagId]
        }
    }
}
