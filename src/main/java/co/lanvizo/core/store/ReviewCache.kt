/*
 * Wraps a Store5 MutableStore of BookReview entries keyed by ReviewKey, turning its reactive
 * streams into one-shot suspend reads and writes. Every read builds a cached or fresh request,
 * streams it, skips Loading and NoNewData, and takes the first remaining response; only a Data
 * response yields a review. Lookups by book use the current user's id, read from
 * AppStateRepository at call time. Writes go through Create or Update keys carrying the optional
 * club book id.
 */
package co.lanvizo.core.store

import co.lanvizo.core.AppStateRepository
import co.lanvizo.data.BookReview
import co.lanvizo.data.Club
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import org.mobilenativefoundation.store.store5.MutableStore
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreWriteRequest

class ReviewCache(
    private val reviewStore: MutableStore<ReviewKey, BookReview>,
    private val appStateRepository: AppStateRepository
) {

    /**
     * Re-read on every access, so each lookup uses whichever user the repository reports at that
     * moment.
     */
    private val currentUserId: String get() = appStateRepository.getCurrentUser().id

    /**
     * The Create key variant tells the store this is a new review; clubBookId may be null.
     */
    suspend fun createBookReview(review: BookReview, clubBookId: String?) =
        reviewStore.write(
            StoreWriteRequest.of(
                key = ReviewKey.Create(clubBookId),
                value = review
            )
        )

    /**
     * Same write as createBookReview, but the Update key variant routes it as a change to an
     * existing review.
     */
    suspend fun updateBookReview(review: BookReview, clubBookId: String?) =
        reviewStore.write(
            StoreWriteRequest.of(
                key = ReviewKey.Update(clubBookId),
                value = review
            )
        )

    private suspend fun getUserReviewIdByBookId(bookId: String): String? {
        // Cached with refresh = false answers from stored data when present; first() suspends
        // until a response other than Loading or NoNewData arrives.
        val response = reviewStore.stream<Any>(
            StoreReadRequest.cached(
                key = ReviewKey.BookUserId(bookId, currentUserId),
                refresh = false
            )
        )
            .filterNot { it is StoreReadResponse.Loading || it is StoreReadResponse.NoNewData }
            .first()
        // An Error or any other non-Data response becomes null, with no logging here.
        return if (response is StoreReadResponse.Data) response.value.id else null
    }

    suspend fun getUserBookReviewId(bookId: String?): String? = bookId?.let { getUserReviewIdByBookId(it) }

    /**
     * With fresh = true the request skips the cache and goes to the fetcher; otherwise it is the
     * same cached read as getUserReviewIdByBookId.
     */
    suspend fun getCurrentUserReviewForBook(bookId: String?, fresh: Boolean = false): BookReview? = bookId?.let {
        val request = if (fresh) {
            StoreReadRequest.fresh(key = ReviewKey.BookUserId(bookId, currentUserId))
        } else {
            StoreReadRequest.cached(
                key = ReviewKey.BookUserId(bookId, currentUserId),
                refresh = false
            )
        }
        val response = reviewStore.stream<Any>(request)
        .filterNot { it is StoreReadResponse.Loading || it is StoreReadResponse.NoNewData }
        .first()
        (if (response is StoreReadResponse.Data) response.value else null)
    }

    suspend fun existingUserBookReview(bookId: String?): Boolean = bookId?.let {
        // A null bookId short-circuits to false without touching the store.
        getUserReviewIdByBookId(it) != null } ?: false

    suspend fun getReviewForClub(club: Club): BookReview? {
        // Returns null when the club has no current book or the user has no review of it.
        val reviewId = getUserBookReviewId(club.current_book?.id) ?: return null
        // Fetches the full review by id and keeps it only if its clubs list contains this club's
        // id.
        return getReview(reviewId)?.takeIf { it.clubs.contains(club.id) }
    }

    suspend fun getReview(
        userId: String,
        bookId: String,
        fresh: Boolean = false
    ): BookReview? {
        val key = ReviewKey.BookUserId(bookId, userId)
        val request = if (fresh) {
            StoreReadRequest.fresh(key)
        } else {
            StoreReadRequest.cached(
                key = key,
                refresh = false
            )
        }
        return getReview(key, request)
    }

    suspend fun getReview(reviewId: String, fresh: Boolean = false): BookReview? {
        val key = ReviewKey.ReviewId(reviewId)
        val request = if (fresh) {
            StoreReadRequest.fresh(key)
        } else {
            StoreReadRequest.cached(
                key = key,
                refresh = false
            )
        }
        return getReview(key, request)
    }

    /**
     * Shared by both public getReview overloads; on Error it logs the key and the error message,
     * or the whole response when there is no message.
     */
    private suspend fun getReview(key: ReviewKey, request: StoreReadRequest<ReviewKey>): BookReview? {
        val response = reviewStore.stream<Any>(request)
            .filterNot { it is StoreReadResponse.Loading || it is StoreReadResponse.NoNewData }
            .first()
        return when (response) {
            is StoreReadResponse.Data -> response.value
            is StoreReadResponse.Error -> {
                FableLog.e(
                    "Failed to get review $key",
                    key = "failed-get-book-review",
                    value = response.errorMessageOrNull() ?: response.toString()
                )
                null
            }
            else -> null
        }
    }

    suspend fun deleteReview(reviewId: String) {
        // Clears the stored entry for this review id key; no delete request is written.
        reviewStore.clear(ReviewKey.ReviewId(reviewId))
    }

}
