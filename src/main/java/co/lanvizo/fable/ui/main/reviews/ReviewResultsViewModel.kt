/*
 * Holds the rating results panel state for a review screen and exposes it to observers as a
 * read-only StateFlow. Callers run the suspending init; a prefetched summary becomes the state
 * directly, with no network call. Without one, the panel first shows empty rating values, then the
 * repository is queried. A successful response replaces the state with one built from the summary.
 * Any other response logs the error, dispatches an error toast and resets the state with loading
 * turned off.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.reviews.RatingResultsPanelState
import co.lanvizo.reviews.emptyRatingValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class ReviewResultsViewModel : ViewModel() {

    private val repository: ReviewRepository = FableGraph.repository.reviewRepository
    private val mutableState = MutableStateFlow(RatingResultsPanelState())
    /**
     * Only the private MutableStateFlow can emit, so all state changes go through this class.
     */
    val state: StateFlow<RatingResultsPanelState> get() = mutableState

    suspend fun init(clubId: String?, clubBookId: String?, bookId: String?, prefetchedSummary: ReviewResultsSummary?) {
        if (prefetchedSummary != null) {
            mutableState.emit(RatingResultsPanelState.fromSummary(prefetchedSummary))
        } else {
            // Start by loading empty rating values in state
            mutableState.emit(mutableState.value.copy(breakdown = emptyRatingValues()))
            // Suspends until the request completes, so init returns only after the final state has
            // been emitted.
            getReviewResults(clubId = clubId, clubBookId = clubBookId, bookId = bookId)
        }
    }

    private suspend fun getReviewResults(clubId: String? = null, clubBookId: String? = null, bookId: String? = null) {
        // Any of the three ids may be null.
        when (val response = repository.getReviewResults(
            bookId,
            clubId = clubId,
            clubBookId = clubBookId,
        )) {
            is NetworkResponse.Success -> response.body.let { summary ->
                mutableState.emit(RatingResultsPanelState.fromSummary(summary))
            }
            else -> {
                Timber.e("Failed to get review results: $response")
                Common.dispatch(FableAction.UI.ShowToast(
                    messageRes = R.string.network_error_fetching_review_summary
                ))
                // Builds a fresh state instead of copying, so the empty breakdown set in init is
                // not kept; only isLoading is given explicitly.
                mutableState.emit(RatingResultsPanelState(isLoading = false))
            }
        }
    }

}
