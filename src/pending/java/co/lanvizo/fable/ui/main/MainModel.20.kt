package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.common.generateTagMap
import co.lanvizo.core.FableRepository
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.data.Book
import co.lanvizo.fable.ui.main.book.BookModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel : ViewModel() {

    /**
     * Must be assigned, along with repository and reviewRepository, before any fetch runs, or the
     * first access throws UninitializedPropertyAccessException.
     */
    lateinit var dispatch: (Any) -> Unit

    lateinit var repository: FableRepository
    lateinit var reviewRepository: ReviewRepository
    private lateinit var bookModule: BookModule

    suspend fun getOwnedBooks() {
        bookModule.getOwnedBooks()
    }

    suspend fun getRecentlyReviewedBooks() {
        // The repository call runs on the IO dispatcher, and dispatch runs afterwards back on the
        // caller's context.
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getRecentlyReviewedBooks()
            } catch (ex: Exception) {
                Timber.e(ex, "getRecentlyReviewedBooks failed with an exception!")
                NetworkResponse.UnknownError(ex)
            }
        }

        if (result is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.ReviewedBooksGetResult(FableResult.success(result.body)))
        } else {
            dispatch(
                FableAction.BookAction.ReviewedBooksGetResult(
                    FableResult.failure(
                        IllegalStateException("error getting owned books; $result")
                    )
                )
            )
        }
    }

    suspend fun getUserHighlights(currentUserId: String) {
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getUserHighlights(currentUserId)
            } catch (ex: Exception) {
                NetworkResponse.UnknownError(ex)
            }
        }

        if (result is NetworkResponse.Success) {
            // Replace each highlight's book with a stub that only carries its id and ISBN
            val adjustedHighlights = result.body.map { highlight ->
                val book = highlight.book
                // Every highlight must carry a book with a non-null id; otherwise the !! throws
                // here, outside the try, and no result is dispatched.
                highlight.copy(
                    book = Book(
                        id = book?.id!!,
                        isbn = highlight.book!!.isbn
                    )
                )
            }
            dispatch(FableAction.Highlights.HighlightsGetResult(FableResult.success(adjustedHighlights)))
        } else {
            dispatch(
                FableAction.Highlights.HighlightsGetResult(
                    FableResult.failure(
                        IllegalStateException("failed to get highlights for user: $currentUserId; $result")
                    )
                )
            )
        }
    }

    suspend fun getClubBookDiscussionPrompts(clubBookId: String) {
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getClubBookDiscussionPrompts(clubBookId)
            } catch (ex: Exception) {
                NetworkResponse.UnknownError(ex)
            }
        }

        if (result is NetworkResponse.Success) {
            // Both outcomes carry clubBookId, so each result is tied to the club book it was
            // requested for.
            dispatch(
                FableAction.ClubAction.GetClubBookDiscussionPromptsResult(
                    clubBookId = clubBookId,
                    result = FableResult.success(result.body)
                )
            )
        } else {
            dispatch(
                FableAction.ClubAction.GetClubBookDiscussionPromptsResult(
                    clubBookId = clubBookId,
                    result = FableResult.failure(
                        IllegalStateException("Failed to get discussion prompts for $clubBookId; $result")
                    )
                )
            )
        }
    }

    suspend fun refreshBookReviewTags() {
        // Unlike the other fetches, this call is not wrapped in try or moved to IO, so exceptions
        // reach the caller.
        val response = reviewRepository.getBookReviewTags()
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(
                    FableAction.ReviewAction.RefreshReviewTagsSuccess(
                        response.body.generateTagMap(),
                        response.body.categories
                    )
                )
            }
            else -> {
                // A failed response may carry no exception, so the log falls back to the HTTP code
                // tag alone, and no action is dispatched.
                val ex = response.getException()
                if (ex != null) Timber.e(ex, "Failed to update review tags: ${response.getHttpCodeTag()}")
                else Timber.e( "Failed to update review tags: ${response.getHttpCodeTag()}")
            }
        }
    }

    companion object
}
