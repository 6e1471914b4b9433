package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.book.BookModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending loaders for annotations, grouped highlights, book chapters and
// the free-book purchase flow, each reporting its result through dispatch.
class MainModel(
    private val bookModule: BookModule,
    private val dispatch: (Any) -> Unit,
    private val repository: FableRepository,
) : ViewModel() {

    companion object

    /**
     * Unlike the other loaders, an exception thrown by the repository here is not caught, so it
     * propagates to the caller and no result is dispatched.
     */
    suspend fun getAnnotations(bookId: String, clubBookId: String) {
        val response = withContext(Dispatchers.IO) {
            repository.getAnnotations(bookId, clubBookId)
        }

        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubAction.GetAnnotationsResult(
                    bookId,
                    clubBookId,
                    FableResult.success(response.body)
                )
            )
        } else {
            // Every non-success response variant becomes a failure result, with the response's
            // string form kept in the message.
            dispatch(
                FableAction.ClubAction.GetAnnotationsResult(
                    bookId,
                    clubBookId,
                    FableResult.failure(
                        IllegalStateException(
                            "GetAnnotations failed; $response"
                        )
                    )
                )
            )
        }
    }

    suspend fun getClubGroupedHighlights(clubBookId: String) {
        val response =
            withContext(Dispatchers.IO) {
                try {
                    repository.getClubGroupedHighlights(clubBookId)
                } catch (error: Exception) {
                    // Wrapping a thrown exception as UnknownError sends it down the same failure
                    // dispatch as a non-success response.
                    NetworkResponse.UnknownError(error)
                }
            }

        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubAction.GetGroupedHighlightsResult(
                    clubBookId,
                    FableResult.success(response.body)
                )
            )
        } else {
            dispatch(
                FableAction.ClubAction.GetGroupedHighlightsResult(
                    clubBookId,
                    FableResult.failure(
                        IllegalStateException(
                            "Failed to get grouped highlights for $clubBookId; $response"
                        )
                    )
                )
            )
        }
    }

    suspend fun getBookChapters(bookId: String, clubBookId: String) {
        val response =
            withContext(Dispatchers.IO) {
                try {
                    repository.getBookChapters(bookId, clubBookId)
                } catch (error: Exception) {
                    NetworkResponse.UnknownError(error)
                }
            }

        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.BookAction.GetChaptersResult(
                    bookId,
                    clubBookId,
                    FableResult.success(response.body)
                )
            )
        } else {
            dispatch(
                FableAction.BookAction.GetChaptersResult(
                    bookId,
                    clubBookId,
                    FableResult.failure(
                        IllegalStateException(
                            "failed to get book chapters; $response"
                        )
                    )
                )
            )
        }
    }

    /**
     * The repository call runs in the caller's coroutine context, not on Dispatchers.IO.
     */
    suspend fun purchaseAndReadFreeBook(bookId: String, origin: AnalyticsOrigin) {
        val response =
            try {
                repository.purchaseFreeBook(bookId)
            } catch (error: Exception) {
                NetworkResponse.UnknownError(error)
            }

        if (response is NetworkResponse.Success) {
            // Owned books are requested before navigating, so this call completes or suspends
            // before the download screen is dispatched.
            bookModule.getOwnedBooks()
            // Navigation uses the id from the purchase response body, not the bookId argument.
            dispatch(FableNavigation.GoToBookDownload(response.body.id, origin = origin))
        } else {
            // Any failure shows the same fixed toast; the response details are discarded.
            dispatch(FableAction.UI.ShowToast("Error processing free book"))
        }
    }

}
