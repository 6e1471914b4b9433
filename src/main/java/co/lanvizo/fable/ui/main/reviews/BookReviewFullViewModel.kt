/*
 * Backs the full-screen review view by holding the review and club context from the start event,
 * optionally fetching the review again from the cache, and deciding whether the view offers
 * editing or creating the user's own review. Control enters through handleEvent: OnStart fills the
 * private fields, and the other events only dispatch navigation. Every change to those fields is
 * followed by emitState, which rebuilds the whole ReviewFullViewState from them. Each start path
 * ends by tracking ReviewOpened once.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.ReviewTag
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.ReviewFullViewEvent
import co.lanvizo.reviews.ReviewFullViewState
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.ReviewEvent
import co.lanvizo.utils.doesNotContain
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each default comes from FableGraph, and dispatch and track are plain functions, so callers can
 * pass replacements without the graph.
 */
class BookReviewFullViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val reviewCache: ReviewCache = FableGraph.store.reviewCache,
    private val reviewModule: ReviewsModule = ReviewsModule(),
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    // ----------------------------------
    // Outward State
    // ----------------------------------

    private val _state = MutableStateFlow(ReviewFullViewState())
    // Holds a default ReviewFullViewState until OnStart emits the first real snapshot.
    val state: StateFlow<ReviewFullViewState> get() = _state

    // ----------------------------------
    // Internals keeping track of values relevant to the component
    // ----------------------------------

    private var review: BookReview? = null
    // Recomputed from the review's user by setIsCurrentUser; it picks the header text and shows
    // the action button.
    private var userIsCurUser = false
    private var isTablet = false
    // Stays true until OnStart copies the caller's value.
    private var isReadOnly = true

    private var userIsClubMod = false
    private var clubContextId: String? = null
    private var clubBookContextId: String? = null
    private var clubModType: ModeratorType? = ModeratorType.UNKNOWN
    // Only ever set to true and never reset, so once enabled the button keeps offering
    // create-your-own.
    private var createYourOwnReviewEnabled = false

    // Used for fetching the review when both a book ID and a user ID are provided
    private var bookId: String? = null
    private var userId: String? = null

    private var mapReviewTags: (List<String>) -> List<ReviewTag> = { emptyList() }

    // ----------------------------------
    // View Events
    // ----------------------------------

    suspend fun handleEvent(event: ReviewEvent) {
        // Before OnStart sets a review, the avatar, edit and create events do nothing; unlisted
        // events are ignored.
        when (event) {
            is ReviewFullViewEvent.OnStart -> onStart(event)

            is ReviewFullViewEvent.UserAvatarTap -> review?.let {
                dispatch(FableNavigation.GoToPublicProfile(it.user.id))
            }

            is ReviewFullViewEvent.EditEvent -> review?.let {
                dispatch(FableNavigation.OpenBookReviewEditor(
                    book = it.book, existingReview = review,
                    clubId = clubContextId, clubBookId = clubBookContextId,
                    origin = AnalyticsOrigin.ReviewDetails,
                ))
            }

            is ReviewFullViewEvent.CreateYourOwnEvent -> review?.let {
                // Passing no existing review opens a blank editor for the same book and club
                // context.
                dispatch(FableNavigation.OpenBookReviewEditor(
                    book = it.book, existingReview = null,
                    clubId = clubContextId, clubBookId = clubBookContextId,
                    origin = AnalyticsOrigin.ReviewDetails,
                ))
            }

            else -> Unit
        }
    }

    // Sets the module's origin and current-user flag before every card event, so it handles the
    // event in this screen's context; the passed review may differ from the displayed one.
    suspend fun handleBookReviewCardEvent(review: BookReview, event: BookReviewCardEvent) {
        reviewModule.setOriginAndIsCurrentUser(origin = AnalyticsOrigin.ReviewDetails, isCurrentUser = userIsCurUser)
        reviewModule.handleEvent(review, event = event)
    }

    // ----------------------------------
    // Private
    // ----------------------------------

    private suspend fun onStart(event: ReviewFullViewEvent.OnStart) {
        review = event.review
        isTablet = event.isTablet
        // Must run after review is assigned, because it reads the review's user.
        setIsCurrentUser()
        userIsClubMod = event.userIsClubMod
        clubContextId = event.clubContextId
        clubBookContextId = event.clubBookContextId
        clubModType = event.clubModType
        mapReviewTags = appStateRepository::getBookReviewTagsById
        isReadOnly = event.isReadOnly

        bookId = event.bookId
        userId = event.userId
        // Publishes the handed-in review at once, before any fetch below.
        emitState()

        // Local copies let the mutable properties be smart-cast to non-null.
        val bookId = bookId
        val userId = userId

        // With both IDs known the review is fetched again; otherwise the review handed in is used as is.
        when {
            // Here tracking happens inside updateFullViewReview, after the fetch finishes.
            userId != null && bookId != null ->
                updateFullViewReview(bookId, userId, event.origin)

            else -> {
                checkCreateYourOwnReviewAllowed()
                track(FableAnalytics.BookReview.ReviewOpened(event.origin))
            }
        }
    }

    // Fetches by review id and, unlike the book/user overload, keeps the existing current-user
    // flag.
    private suspend fun updateFullViewReview(reviewId: String, origin: AnalyticsOrigin) {
        review = getBookReview(reviewId)
        emitState()

        review?.run {
            checkCreateYourOwnReviewAllowed()
        }

        track(FableAnalytics.BookReview.ReviewOpened(origin))
    }

    private suspend fun updateFullViewReview(bookId: String, userId: String, origin: AnalyticsOrigin) {
        // A failed fetch replaces the handed-in review with null, so the state then carries no
        // review and the current-user flag becomes false.
        review = getBookReview(bookId = bookId, userId = userId)
        setIsCurrentUser()
        emitState()

        review?.run {
            checkCreateYourOwnReviewAllowed()
        }

        track(FableAnalytics.BookReview.ReviewOpened(origin))
    }

    private suspend fun getBookReview(bookId: String, userId: String): BookReview? {
        // A fresh read is requested; a null result counts as a network failure and shows the error
        // toast.
        val gotReview = reviewCache.getReview(userId = userId, bookId = bookId, fresh = true)
        return gotReview ?: run {
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.network_error_fetching_reviews))
            null
        }
    }

    internal suspend fun getBookReview(reviewId: String): BookReview? {
        val gotReview = reviewCache.getReview(reviewId = reviewId, fresh = true)
        return gotReview ?: run {
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.network_error_fetching_reviews))
            null
        }
    }

    // Both a review and a club context are required, so create-your-own is never enabled outside a
    // club.
    private suspend fun checkCreateYourOwnReviewAllowed() {
        val review = review ?: return
        val clubContextId = clubContextId ?: return

        val bookId = review.book.id

        val userReviewId = reviewCache.getUserBookReviewId(bookId)
        when {
            userReviewId == review.id -> {
                // Nothing to do here, the user's review is already what we're showing.
            }

            // For example, when another member's review is shown in club C and the user's own
            // review R2 exists, R2 is fetched and the option is enabled only if R2 is not tagged
            // to C.
            userReviewId != null -> {
                // User does have a review, and not the one we're showing, so look up and make sure it's not tagged to the club.
                checkCreateYourOwnReviewAllowedOnceFetched(
                    reviewId = userReviewId,
                    clubId = clubContextId,
                )
            }

            else -> {
                // User doesn't have a review yet, so enable the create-your-own option.
                createYourOwnReviewEnabled = true
                emitState()
            }
        }
    }

    // coroutineScope waits for the launched child, so the caller stays suspended until the fetch
    // and any emit finish; a failed fetch only shows the toast.
    private suspend fun checkCreateYourOwnReviewAllowedOnceFetched(reviewId: String, clubId: String) = coroutineScope {
        launch {
            getBookReview(reviewId)?.run {
                if (clubs.doesNotContain(clubId)) {
                    createYourOwnReviewEnabled = true
                    emitState()
                }
            }
        }
    }

    private fun setIsCurrentUser() {
        // A missing review or user id yields false.
        userIsCurUser = review?.user?.id?.let { appStateRepository.isCurrentUser(it) } ?: false
    }

    // Example: current user with create disabled gives the your_review header and an Edit button;
    // another user with create enabled gives users_review and a Create button. When both flags are
    // true, create sets the button.
    private suspend fun emitState() {
        val newState = ReviewFullViewState(
            review = review,
            isTablet = isTablet,
            userIsClubMod = userIsClubMod,
            clubModType = clubModType,
            headerTextId = if (userIsCurUser) co.lanvizo.reviews.R.string.your_review else co.lanvizo.reviews.R.string.users_review,
            showActionButton = userIsCurUser || createYourOwnReviewEnabled,
            actionButtonTextId = if (createYourOwnReviewEnabled) co.lanvizo.reviews.R.string.create_your_own_action else co.lanvizo.reviews.R.string.edit_action,
            actionButtonEvent = if (createYourOwnReviewEnabled) ReviewFullViewEvent.CreateYourOwnEvent else ReviewFullViewEvent.EditEvent,
            isReadOnly = isReadOnly,
        )

        // StateFlow skips a snapshot equal to the current one, so repeated identical emits do not
        // reach collectors.
        _state.emit(newState)
    }
}
