/*
 * Loads the current user's book reviews through the model's review repository, sizing each request
 * from a shared page counter and turning any thrown exception into an error response.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookReview
import co.lanvizo.data.PaginatedPayload
import kotlin.jvm.internal.Ref
import timber.log.Timber

class CurrentUserReviewsLoader(
    private val model: MainModel,
    private val currentUserId: String,
    private val page: Ref.IntRef
) {
    suspend fun load(): NetworkResponse<PaginatedPayload<BookReview>, FableError> {
        return try {
            // The counter is read at call time and scaled into a limit rather than an offset, so
            // page 3 asks for up to 30 reviews and page 0 asks for 0.
            model.reviewRepository.getBookReviewsForUser(
                currentUserId,
                limit = page.element * 10
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to get reviews for user $currentUserId")
            NetworkResponse.UnknownError(e)
        }
    }
}
