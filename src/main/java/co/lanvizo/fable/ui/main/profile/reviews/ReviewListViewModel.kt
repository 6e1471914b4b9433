/*
 * Keeps a paginated list of one user's book reviews for a profile screen and publishes it as
 * ReviewListState through a StateFlow. Start events record the user and register a listener that
 * reloads the list whenever a review event arrives. A reload clears the cached reviews and fetches
 * from offset zero, while load-more appends the next page. Card actions and updates replace a
 * single cached review by id. userId must be set by OnStart or OnStartCompose before any fetch.
 */
package co.lanvizo.fable.ui.main.profile.reviews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.reviews.ReviewEventType
import co.lanvizo.goodreads.GoodReadsModule
import co.lanvizo.goodreads.GoodReadsPromptEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.ReviewEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ReviewListViewModel(
    private val goodReadsModule: GoodReadsModule = GoodReadsModule(),
    private val reviewModule: ReviewsModule = ReviewsModule(),
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) }
) : ViewModel() {

    // Set only by the start events; refresh or load-more before either of them throws because the
    // property is uninitialized.
    private lateinit var userId: String
    private val repository: ReviewRepository = FableGraph.repository.reviewRepository

    private var isCurrentUser: Boolean = false
    private var isLoadMoreVisible: Boolean = false
    // Maps built with mapOf and plus keep insertion order, so the emitted list follows fetch order
    // and replacing an id keeps its position.
    private var userReviews: Map<String, BookReview> = mapOf()

    // Ignores which review changed and how, and reloads the whole list.
    private val reviewEventListener: (BookReview, ReviewEventType) -> Unit = { _, _ ->
        viewModelScope.launch { refresh() }
    }

    private val mutableState = MutableStateFlow(ReviewListState())
    val state = mutableState as StateFlow<ReviewListState>

    // Clearing first makes the fetch start at offset 0.
    suspend fun refresh() {
        userReviews = emptyMap()
        getUserBookReviews(userId)
    }

    suspend fun handleReviewListEvent(event: ReviewListEvent) {
        when (event) {
            is ReviewListEvent.OnStart -> {
                userId = event.userId
                isCurrentUser = event.isCurrentUser

                event.reviewViewModel.registerOnReviewEventListener(reviewEventListener)
                // Emits a loading state only; unlike OnStartCompose, no fetch starts here.
                emitState(isLoading = true)
            }
            is ReviewListEvent.OnStartCompose -> {
                userId = event.userId
                isCurrentUser = event.isCurrentUser

                event.reviewViewModel.registerOnReviewEventListener(reviewEventListener)

                refresh()
            }
            is ReviewListEvent.OnResume -> refresh()
        }
    }

    suspend fun handleReviewEvent(event: ReviewEvent) {
        when (event) {
            is ReviewEvent.OnLoadMoreClick -> getUserBookReviews(userId)
            is ReviewEvent.UpdateReview -> {
                // Replaces the cached review with the same id, or appends it if absent.
                userReviews = userReviews + (event.review.id to event.review)
                emitState()
            }
            else -> Timber.d("Unhandled event: $event")
        }
    }

    suspend fun handleBookReviewCardEvent(review: BookReview, event: BookReviewCardEvent): Boolean {
        // Set before handleEvent so the event is handled with the public-profile origin and this
        // viewer's flag.
        reviewModule.setOriginAndIsCurrentUser(
            AnalyticsOrigin.PublicProfile,
            isCurrentUser
        )
        val success = reviewModule.handleEvent(review, event = event)

        // Only a non-null review is written back and emitted; success is returned either way.
        reviewModule.getBookReview(review.id)
            ?.let {
                userReviews = userReviews + (review.id to it)
                emitState()
            }

        return success
    }

    suspend fun handleGoodReadsEvent(event: GoodReadsPromptEvent) {
        goodReadsModule.handleEvent(event)
    }

    // A fresh state is built each time, and load-more is hidden while loading: isLoading true with
    // isLoadMoreVisible true emits false.
    private suspend fun emitState(isLoading: Boolean = false) {
        mutableState.emit(
            ReviewListState(
                isLoading = isLoading,
                isLoadMoreVisible = isLoadMoreVisible && !isLoading,
                reviews = userReviews.values.toList(),
            )
        )
    }

    private suspend fun getUserBookReviews(userId: String) {
        emitState(isLoading = true)

        val response = try {
            // The offset is the cached count, so after two full pages it asks from 20.
            repository.getBookReviewsForUser(userId, offset = userReviews.size)
        } catch (e: Exception) {
            Timber.e(e, "Exception getting user book reviews $userId")
            null
        }

        when (response) {
            is NetworkResponse.Success -> {
                val paginatedReviews = response.body
                val newReviews  = paginatedReviews.results
                // A full page of 10 means more reviews may be available
                isLoadMoreVisible = newReviews.count() == 10

                val newReviewMap = newReviews.associateBy(BookReview::id)
                // An id already cached is overwritten without growing the map, so the next offset
                // stays below the number fetched.
                userReviews = userReviews + newReviewMap
            }
            else -> {
                Timber.e("Failed to get user book reviews $response")
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.network_error_user_reviews))
            }
        }
        // Clears the loading state whether the fetch succeeded or not.
        emitState()
    }
}
