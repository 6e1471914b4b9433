/*
 * Runs the create, update and delete actions for book reviews and reports each outcome to the UI,
 * to analytics and to registered listeners. Each click handler launches a coroutine in
 * viewModelScope, so pending work is cancelled along with the ViewModel. A successful write shows
 * a snackbar, notifies listeners through sendEvent, and then calls the caller's onSuccess. A
 * failed write logs the error, shows a warning snackbar and calls onFailure. The weak listener
 * list is the only shared mutable state, and every access to it synchronizes on the list itself.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.FableLog
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.StoreWriteResponse
import timber.log.Timber

/**
 * Every dependency, including the dispatch and track functions, can be supplied as an argument;
 * any that is omitted comes from FableGraph.
 */
open class ReviewViewModel(
    private val reviewRepository: ReviewRepository = FableGraph.repository.reviewRepository,
    private val reviewCache: ReviewCache = FableGraph.store.reviewCache,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {

    // Listeners are held weakly; cleared references are dropped when events are sent.
    private val eventListeners = mutableListOf<WeakReference<(review: BookReview, event: ReviewEventType) -> Unit>>()

    // A lambda equal to one already held is not added a second time. Because only a WeakReference
    // is stored, the caller must keep its own strong reference, or the listener silently stops
    // receiving events once it is collected.
    open fun registerOnReviewEventListener(listener: (review: BookReview, event: ReviewEventType) -> Unit) {
        synchronized(eventListeners) {
            val existingListener = eventListeners.firstOrNull { it.get() == listener }
            if (existingListener == null) {
                eventListeners.add(WeakReference(listener))
            }
        }
    }

    // retainAll notifies and prunes in one pass: each live listener is invoked in registration
    // order while the lock is held, and entries whose referent has been cleared return false and
    // are removed.
    private fun sendEvent(review: BookReview, event: ReviewEventType) {
        synchronized(eventListeners) {
            eventListeners.retainAll { listener ->
                val function = listener.get()
                function?.invoke(review, event)
                function != null
            }
        }
    }

    open fun onCreateReviewClick(
        clubId: String? = null,
        clubBookId: String?,
        reviewToCreate: BookReview,
        onSuccess: (suspend (bookReview: BookReview) -> Unit)? = null,
        onFailure: (suspend () -> Unit)? = null,
    ) {
        viewModelScope.launch {
            when (val response = reviewCache.createBookReview(review = reviewToCreate, clubBookId = clubBookId)) {
                is StoreWriteResponse.Success -> {
                    // Only a Typed success whose value is a BookReview continues. Any other
                    // Success falls through with no snackbar, event, onSuccess or onFailure.
                    val bookReview = (response as? StoreWriteResponse.Success.Typed<*>)?.value as? BookReview
                    if (bookReview != null) {
                        // The create analytics event is sent only for club reviews, because it
                        // needs a clubId.
                        clubId?.let {
                            track(FableAnalytics.BookReview.CreateSuccess(clubId = clubId))
                        }
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
                                messageRes = R.string.book_review_create_success,
                                actionRes = R.string.book_review_view,
                                actionFunc = {
                                    val isCurrentUserMod = if (clubId != null) {
                                        // The snackbar action runs only when the user taps it, so
                                        // moderator status is read at tap time rather than when
                                        // the review is created.
                                        appStateRepository.isCurrentUserModerator(clubId)
                                    } else {
                                        false
                                    }
                                    val moderatorLevel = appStateRepository.getModeratorTypeForClub(clubId)
                                    dispatch(
                                        FableNavigation.OpenBookReviewFullView(
                                            bookReview = bookReview,
                                            userIsClubMod = isCurrentUserMod,
                                            clubModType = moderatorLevel,
                                            clubId = clubId,
                                            clubBookId = clubBookId,
                                            origin = AnalyticsOrigin.CreateReview,
                                        )
                                    )
                                },
                            )
                        )
                        // Listeners are notified before the caller's onSuccess runs, so they
                        // already see the new review inside that callback.
                        sendEvent(bookReview, ReviewEventType.Created)
                        onSuccess?.invoke(bookReview)
                    }
                }

                is StoreWriteResponse.Error -> {
                    // An Exception error carries its own throwable. Any other Error variant gets
                    // an IOException naming the book id, so FableLog.e always receives a
                    // throwable.
                    val exception = if (response is StoreWriteResponse.Error.Exception) {
                        response.error
                    } else {
                        IOException("Failed to create review for book ${reviewToCreate.book.id}")
                    }
                    FableLog.e(
                        message = "Failed to create book review: $response",
                        throwable = exception,
                        key = "failed-create-book-review",
                        value = response.toString(),
                    )
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            icon = R.drawable.ic_warning,
                            messageRes = R.string.book_review_create_failure,
                            actionRes = R.string.book_review_okay,
                        )
                    )
                    // onFailure runs after the warning snackbar has been dispatched.
                    onFailure?.invoke()
                }
            }
        }
    }

    open fun onUpdateReviewClick(
        clubBookId: String?,
        reviewToUpdate: BookReview,
        onSuccess: (suspend (bookReview: BookReview) -> Unit)? = null,
        onFailure: (suspend () -> Unit)? = null,
    ) {
        viewModelScope.launch {
            when (val response = reviewCache.updateBookReview(review = reviewToUpdate, clubBookId = clubBookId)) {
                is StoreWriteResponse.Success -> {
                    // This uses the same Typed-success check as create: a success without a
                    // BookReview value produces no callback at all.
                    val bookReview = (response as? StoreWriteResponse.Success.Typed<*>)?.value as? BookReview
                    if (bookReview != null) {
                        // Unlike create, the update analytics event carries no club id and is
                        // always sent on success.
                        track(FableAnalytics.BookReview.UpdateSuccess)
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
                                messageRes = R.string.book_review_update_success
                            )
                        )
                        sendEvent(bookReview, ReviewEventType.Updated)
                        onSuccess?.invoke(bookReview)
                    }
                }

                is StoreWriteResponse.Error -> {
                    // The throwable is chosen the same way as in onCreateReviewClick, with a
                    // message that says update.
                    val exception = if (response is StoreWriteResponse.Error.Exception) {
                        response.error
                    } else {
                        IOException("Failed to update review for book ${reviewToUpdate.book.id}")
                    }
                    FableLog.e(
                        message = "Failed to update book review: $response",
                        throwable = exception,
                        key = "failed-update-book-review",
                        value = response.toString(),
                    )
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            icon = R.drawable.ic_warning,
                            messageRes = R.string.book_review_update_failure,
                            actionRes = R.string.book_review_okay,
                        )
                    )
                    onFailure?.invoke()
                }
            }
        }
    }

    open fun onDeleteReviewClick(review: BookReview) {
        // Deletion is a suspend call, so it runs inside viewModelScope.
        viewModelScope.launch {
            deleteReview(review)
        }
    }

    private suspend fun deleteReview(review: BookReview) {
        try {
            // The try expression evaluates to the repository response, or to null if the call
            // throws, and let then handles both cases with a single check.
            reviewRepository.deleteReview(reviewId = review.id)
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete review ${review.id}")
            // Returning null makes a thrown exception fail the NetworkResponse.Success check
            // below, so it gets the same snackbar as an unsuccessful response.
            null
        }.let { response ->
            if (response !is NetworkResponse.Success) {
                Timber.e("Failed to delete review ${review.id}: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.book_review_delete_failed,
                    )
                )
                // This early return leaves the cached review untouched when the server delete did
                // not succeed.
                return
            }
            // The review is removed from the cache only after the server confirms the delete, so
            // the cache does not drop a review that still exists remotely.
            reviewCache.deleteReview(reviewId = review.id)
            dispatch(
                FableAction.UI.ShowSnackbar(
                    messageRes = R.string.book_review_deleted,
                )
            )
            // A GetBook action is dispatched for the deleted review's book before listeners are
            // told about the deletion.
            dispatch(FableAction.BookAction.GetBook(bookId = review.book.id))
            sendEvent(review, ReviewEventType.Deleted)
        }
    }

    // fresh = true asks the cache to fetch instead of relying only
    // on stored data.
    open suspend fun checkForUnCachedReview(bookId: String): BookReview? {
        // The result is null when the cache returns no review for the current user and this book.
        return reviewCache.getCurrentUserReviewForBook(
            bookId = bookId,
            fresh = true,
        )
    }

    open suspend fun getBookReview(reviewId: String): BookReview? {
        // The id goes straight to the cache with true as the second argument; a missing review
        // comes back as null.
        return reviewCache.getReview(reviewId, true)
    }

    open suspend fun getBookReviewByUserId(bookId: String, userId: String): BookReview? {
        // The cache overload takes userId first and bookId second, which is the reverse of this
        // method's parameter order.
        return reviewCache.getReview(userId, bookId, true)
    }
}
