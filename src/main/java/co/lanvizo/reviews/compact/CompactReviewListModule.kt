/*
 * Keeps the state of a compact list of one book's reviews and turns user events into navigation,
 * analytics and repository calls. onStart stores the book, reads the current user's review from
 * the cache, fetches the rating summary and loads the first page. Later pages are appended to a
 * map keyed by review id, and reviews refreshed after a like or comment replace their entry.
 * Changes are published as fresh CompactReviewListState snapshots through emitState. Rate,
 * ShowHistogram and OnLoadMoreClick do nothing until a non-null book has been supplied.
 */
package co.lanvizo.reviews.compact

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.R
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.uiutils.ContextMenuActions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each collaborator defaults to its FableGraph instance, and dispatch and track are plain
 * functions, so a caller can pass in replacements. currentUserId is read once, when the module is
 * built.
 */
class CompactReviewListModule(
    private val reviewsModule: ReviewsModule = ReviewsModule(),
    private val reviewRepository: ReviewRepository = FableGraph.repository.reviewRepository,
    private val reviewCache: ReviewCache = FableGraph.store.reviewCache,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val currentUserId: String = FableGraph.data.appStateRepository.getCurrentUser().id,
) {
    // Starts in the loading state with no summary and no "load more" button
    private val mutableState = MutableStateFlow(
        CompactReviewListState(
            reviewsSummary = null,
            reviewsLoading = true,
            isLoadMoreVisible = false,
        )
    )
    // Read-only view of mutableState. Only emitState writes new values to it.
    val state: StateFlow<CompactReviewListState> = mutableState

    // Taken from the review cache when possible, otherwise from a loaded review written by
    // currentUserId.
    private var myReview: BookReview? = null
    private var book: Book? = null
    // True only when the last page came back full, meaning more reviews may exist.
    private var isLoadMoreVisible = false
    // Keyed by review id, so re-adding an id replaces its review in place and keeps the order the
    // pages arrived in.
    private var reviews: Map<String, BookReview> = mapOf()
    private var reviewsLoading: Boolean = true
    private var reviewsSummary: ReviewResultsSummary? = null

    // book must be set before getCurrentUserReview runs, because that lookup uses book?.id and not
    // the bookId parameter. The summary and reviews are fetched in sequence, and the summary is
    // first published with the loading emission.
    suspend fun onStart(bookId: String, book: Book?) {
        this.book = book
        myReview = getCurrentUserReview()
        reviewsSummary = reviewsModule.getReviewResultsSummary(bookId)
        getReviewsForBook(bookId)
    }

    // Returns the id of a review the caller can later pass to updateReviewFromLastAction. Only a
    // comment click sets it, and every other event returns null.
    suspend fun handleReviewEvent(event: CompactReviewEvent): String? {
        var affectedReviewId: String? = null
        when (event) {
            is CompactReviewEvent.ClubTap -> {
                // A tap on a review with no club id does nothing.
                event.clubId?.let { clubId ->
                    dispatch(
                        FableNavigation.ClubSelected(clubId, AnalyticsOrigin.MediaDetails)
                    )
                }
            }

            is CompactReviewEvent.ProfileTap -> {
                dispatch(
                    FableNavigation.GoToPublicProfile(event.userId)
                )
            }

            is CompactReviewEvent.OpenFullReviewView -> {
                dispatch(
                    FableNavigation.OpenBookReviewFullView(
                        event.review,
                        origin = AnalyticsOrigin.MediaDetails,
                    )
                )
            }

            is CompactReviewEvent.OverflowTap -> {
                // Review options are built with origin ReviewDetails, unlike the MediaDetails
                // origin used by the other events here.
                dispatch(
                    FableAction.UI.ShowContextMenu(
                        ContextMenuSpec(
                            menuTitleResId = R.string.options_on_book_review,
                            items = ContextMenuActions.bookReviewOptions(
                                review = event.review,
                                isCurrentUserReview = currentUserId == event.review.user.id,
                                origin = AnalyticsOrigin.ReviewDetails,
                                false
                            ),
                            showCancelButton = true
                        )
                    )
                )
            }

            is CompactReviewEvent.Rate -> {
                // existingReview is null, so the editor opens without a prefilled review.
                book?.let { book ->
                    dispatch(
                        FableNavigation.OpenBookReviewEditor(
                            book = book,
                            existingReview = null,
                            origin = AnalyticsOrigin.MediaDetails,
                        )
                    )
                }
            }

            is CompactReviewEvent.ShowHistogram -> {
                // Passes the summary fetched in onStart, which is null if that fetch returned
                // nothing.
                book?.let {
                    dispatch(
                        FableAction.ReviewAction.ShowRatingResults(
                            bookId = it.id,
                            prefetchedSummary = reviewsSummary,
                            origin = AnalyticsOrigin.MediaDetails,
                        )
                    )
                }
            }

            is CompactReviewEvent.OnLoadMoreClick -> {
                book?.let {
                    // The next page starts at the number of reviews already loaded.
                    it.id?.let { bookId -> getReviewsForBook(bookId) }
                }
            }

            is CompactReviewEvent.OnReviewCommentClicked -> {
                // The id is returned so the caller can refresh this review after its comment
                // thread has been visited.
                affectedReviewId = event.review.id
                onReviewCommentClicked(event)
            }

            is CompactReviewEvent.OnReviewShareClicked -> {
                onReviewShareClicked(event)
                affectedReviewId = null
            }

            is CompactReviewEvent.OnReviewLikeClicked -> {
                onReviewLikeClicked(event)
            }

            is CompactReviewEvent.OnReviewLikeLongClicked -> {
                onReviewLikeLongClicked(event)
            }
        }
        return affectedReviewId
    }

    private fun onReviewCommentClicked(event: CompactReviewEvent.OnReviewCommentClicked) {
        // The review is reported as the object, with empty post fields and rank -1 because it is
        // not part of a feed.
        track.invoke(
            HomeFeedAnalytics.ItemCommentClick(
                postId = "",
                postType = "",
                objectId = event.review.id,
                objectType = "review",
                rank = -1,
                origin = AnalyticsOrigin.MediaDetails,
            )
        )
        dispatch.invoke(
            FableNavigation.GoToHomeFeedItemDetail(
                homeFeedItemId = null,
                itemId = event.review.id,
                type = "CreateReview",
                origin = AnalyticsOrigin.MediaDetails,
            )
        )
    }

    private fun onReviewShareClicked(event: CompactReviewEvent.OnReviewShareClicked) {
        track.invoke(
            HomeFeedAnalytics.ItemShare(
                postId = "",
                postType = "",
                objectId = event.review.id,
                objectType = "review",
                rank = -1,
                origin = AnalyticsOrigin.MediaDetails,
            )
        )
        // A book with no title is shared with an empty title string.
        dispatch.invoke(
            FableAction.ReviewAction.ShareReview(
                imageUrl = event.review.review_image,
                url = event.review.links?.share_url,
                bookTitle = event.review.book.title ?: ""
            )
        )
    }

    private suspend fun onReviewLikeClicked(event: CompactReviewEvent.OnReviewLikeClicked) {
        // itemIsCurrentlyLiked records the state from before the toggle.
        track.invoke(
            HomeFeedAnalytics.ItemLike(
                postId = "",
                postType = "",
                objectId = event.review.id,
                objectType = "review",
                itemIsCurrentlyLiked = event.review.user_liked,
                rank = -1,
                origin = AnalyticsOrigin.MediaDetails,
            )
        )
        val result = toggleReview(event.review)
        // On success, the review is fetched again so the map holds the server's like state. A null
        // fetch changes nothing and emits nothing. Any other response shows a toast and leaves the
        // list as it was.
        if (result is NetworkResponse.Success) {
            val reviewResult =
                reviewsModule.getBookReview(event.review.id)
            reviewResult?.let {
                this.reviews = reviews.plus(event.review.id to it)
                emitState()
            }
        } else {
            dispatch.invoke(
                FableAction.UI.ShowToast(
                    messageRes = co.lanvizo.reviews.R.string.failed_to_toggle_like
                )
            )
        }
    }

    private fun onReviewLikeLongClicked(event: CompactReviewEvent.OnReviewLikeLongClicked) {
        // A review with no likes has no reactions to list, so the long press is ignored.
        if (event.review.counters.likes > 0) {
            track.invoke(
                HomeFeedAnalytics.ItemLikeLongClick(
                    postId = "",
                    postType = "",
                    objectId = event.review.id,
                    objectType = "review",
                    rank = -1,
                    origin = AnalyticsOrigin.MediaDetails,
                )
            )
            dispatch.invoke(
                FableNavigation.GoToListReactionAuthors(
                    messageId = event.review.id,
                    reaction = "\u2764\ufe0f",
                    itemType = "CreateReview",
                )
            )
        }
    }

    // Returns the cache's answer for a null id if no book has been set.
    private suspend fun getCurrentUserReview(): BookReview? {
        return reviewCache.getCurrentUserReviewForBook(book?.id)
    }

    // The offset is the current map size. For example, with a limit of 10 and 10 reviews loaded,
    // the request starts at 10. If 7 come back, the map grows to 17 and isLoadMoreVisible becomes
    // false. If the repository returns null, the map and the load-more flag stay unchanged, but
    // loading is still cleared.
    suspend fun getReviewsForBook(bookId: String, limit: Int = ReviewRepository.REVIEWS_PAGE_SIZE, clearReviews: Boolean = false) {
        if (clearReviews) {
            reviews = mapOf()
        }

        reviewsLoading = true

        // Published before the network call so observers see the loading flag while the request
        // runs.
        emitState()
        val reviewsResult = reviewsModule.getBookReviewsForBook(bookId, limit, reviews.size)
        reviewsResult?.let {
            reviews = reviews.plus(it.results.associateBy { it.id })
            // A full page shows the button. If the last page is exactly full, the next tap returns
            // nothing and hides it.
            isLoadMoreVisible = it.results.size == limit

            // The cache is checked again after each page, with the loaded reviews as a fallback.
            myReview = this@CompactReviewListModule.getCurrentUserReview()
                ?: this@CompactReviewListModule.reviews.values.firstOrNull { it.user.id == currentUserId }
        }

        reviewsLoading = false

        emitState()
    }

    private suspend fun toggleReview(review: BookReview): NetworkResponse<ReactionSummary, FableError> {
        // The review's own user_liked flag decides the direction, so a stale flag sends the
        // opposite request.
        return if (review.user_liked) {
            reviewRepository.unlikeReview(review.id)
        } else {
            reviewRepository.likeReview(review.id)
        }
    }

    suspend fun updateReviewFromLastAction(reviewIdToUpdate: String) {
        // Responses other than Success are ignored. On success, the body is asserted non-null and
        // replaces or adds the entry for its id.
        val result = reviewRepository.getBookReviewById(reviewIdToUpdate)
        if (result is NetworkResponse.Success) {
            val reviewFromResult = result.body!!
            reviews = reviews.plus(
                reviewFromResult.id to reviewFromResult
            )
            emitState()

        }
    }

    suspend fun checkForReviewUpdate(newBook: Book) {
        book = newBook
        val userReview = reviewCache.existingUserBookReview(newBook.id)
        // When the cache's answer differs from whether the loaded list holds a review by
        // currentUserId, the list is reloaded from the first page.
        if (userReview != reviews.values.any { it.user.id == currentUserId }) {
            updateReviews()
        }
    }

    suspend fun updateReviews() {
        // Does nothing without a book id. Otherwise, clearing the map first makes the load start
        // at offset 0.
        book?.id?.let {
            this.reviews = mapOf()
            this.getReviewsForBook(it)
        }
    }

    // Builds a fresh snapshot from all six fields, so the state always reflects their latest
    // values together.
    private suspend fun emitState() {
        mutableState.emit(
            CompactReviewListState(
                myReview = myReview,
                reviewsSummary = reviewsSummary,
                reviewsLoading = reviewsLoading,
                isLoadMoreVisible = isLoadMoreVisible,
                reviews = reviews
            )
        )
    }
}
