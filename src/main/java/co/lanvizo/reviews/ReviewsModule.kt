/*
 * Turns book review card events into dispatched actions, navigation and analytics, and wraps
 * review repository and cache lookups that return null on a miss or a failed request. Callers
 * supply club context through init and the origin and current-user flag through
 * setOriginAndIsCurrentUser; the private handlers read these fields to pick which
 * OpenBookReviewFullView variant to dispatch. handleEvent first settles on one review, taken as
 * given or built from a UserActivity, then routes by event type. getBookReview keeps each review
 * it finds in a field that userCanReview later reads, so that check depends on an earlier
 * getBookReview or getExistingReview call.
 */
package co.lanvizo.reviews

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.getRank
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.exceptions.ReviewsException
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.utils.FableLog

/**
 * Defaults pull the repository and cache from FableGraph and send actions and analytics through
 * Common; passing other dispatch and track lambdas captures everything the module emits.
 */
class ReviewsModule(
    private val reviewRepository: ReviewRepository = FableGraph.repository.reviewRepository,
    private val reviewCache: ReviewCache = FableGraph.store.reviewCache,
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { Common.track(it) }
) {

    // clubId and clubBookId stay null until init runs; handleOnReadMoreEvent treats either being
    // null as having no club context.
    private var clubId: String? = null
    private var clubBookId: String? = null
    // Substituted with ModeratorType.UNKNOWN whenever a navigation is dispatched while it is still
    // null.
    private var clubModType: ModeratorType? = null
    // Passed to the context menu builder as isCurrentUserReview.
    private var isCurrentUser = false
    // Holds the last non-null result of getBookReview; a cache miss leaves it unchanged.
    private var review: BookReview? = null
    // An author counts as a facilitator when their user id is in this list.
    private var moderatorIds: List<String> = emptyList()
    // Compared against HomeFeed to decide whether card taps emit ItemTap analytics, and forwarded
    // with every navigation.
    private var origin: AnalyticsOrigin = AnalyticsOrigin.Unknown

    companion object {
        /**
         * Values put into HomeFeedAnalytics events from review cards: an empty post type and id,
         * and -1 as the rank.
         */
        const val OBJECT_TYPE = "review"
        const val DEFAULT_POST_TYPE = ""
        const val DEFAULT_POST_ID = ""
        const val DEFAULT_RANK = -1
    }

    /**
     * Initialize the reviews module with some relevant data
     */
    fun init(clubId: String, clubBookId: String, clubModType: ModeratorType, moderatorIds: List<String>) {
        this.clubId = clubId
        this.clubBookId = clubBookId
        this.clubModType = clubModType
        this.moderatorIds = moderatorIds
    }

    // When isCurrentUser is omitted, the flag is reset to false rather than kept.
    fun setOriginAndIsCurrentUser(origin: AnalyticsOrigin, isCurrentUser: Boolean = false) {
        this.origin = origin
        this.isCurrentUser = isCurrentUser
    }

    /**
     * Get the "existing" review for the given book.
     */
    suspend fun getExistingReview(bookId: String): BookReview? {
        // Returns null when the cache has no review id for the book; otherwise getBookReview
        // fetches the review and also stores it as the current review.
        return reviewCache.getUserBookReviewId(bookId)?.let { reviewId ->
            getBookReview(reviewId)
        }
    }

    /**
     * Check if the current user can review a book
     */
    suspend fun userCanReview(clubId: String, bookId: String, isCurrentlyMember: Boolean): Boolean {
        val reviewId = reviewCache.getUserBookReviewId(bookId)
        // Reads the stored review field, not a review fetched for bookId; a missing clubs list
        // counts as false. Example: a cached id exists and the stored review's clubs contain
        // clubId, so the result is false; in every other case the result equals isCurrentlyMember.
        val hasDoneReviewInThisClub = reviewId != null && review?.clubs?.contains(clubId) ?: false
        return if (hasDoneReviewInThisClub) {
            false
        } else isCurrentlyMember
    }

    /**
     * Get the book reviews for a specific book
     */
    suspend fun getBookReviewsForBook(bookId: String, limit: Int = ReviewRepository.REVIEWS_PAGE_SIZE, offset: Int = 0): PaginatedPayload<BookReview>? {
        // Any response other than Success yields null.
        val reviewsResponse = reviewRepository.getBookReviewsForBook(bookId, limit, offset)
        return if (reviewsResponse is NetworkResponse.Success) {
            reviewsResponse.body
        } else {
            null
        }
    }

    /**
     * Get the review results summary for a book, optionally scoped to a club and club book
     */
    suspend fun getReviewResultsSummary(
        bookId: String,
        clubId: String? = null,
        clubBookId: String? = null
    ): ReviewResultsSummary? {
        // Null clubId and clubBookId are forwarded unchanged, giving a summary for the book
        // without a club scope.
        val reviewResultsResponse = reviewRepository.getReviewResults(bookId, clubId, clubBookId)
        return if (reviewResultsResponse is NetworkResponse.Success) {
            reviewResultsResponse.body
        } else {
            // TODO: Better log and/or handle
            FableLog.log("Book id: $bookId")
            // The book id and the raw response are logged before the error so the failure can be
            // traced.
            FableLog.log("Response: $reviewResultsResponse")
            FableLog.e(ReviewsException("Failed to get review results for book"))
            null
        }
    }

    /**
     * Get a single book review and keep it as the current review when found
     */
    suspend fun getBookReview(reviewId: String) : BookReview? {
        // Only a non-null result replaces the stored review.
        val review = reviewCache.getReview(reviewId, true)
        if (review != null) {
            this.review = review
        }
        return review
    }

    /**
     * This should hopefully expedite the event handling of the book review card
     */
    suspend fun handleEvent(
        review: BookReview? = null,
        item: UserActivity? = null,
        event: BookReviewCardEvent
    ): Boolean {
        // An explicit review takes priority. Otherwise one is built from the activity when its
        // subject is an ActivityBookReview, with UnknownUser when the actor is not a PersonActor
        // and a fixed epoch timestamp when created_at is missing. With neither available,
        // reviewVar is null.
        val reviewVar = review ?: item?.let { activity ->
            (activity.subject as? ActivityObject.ActivityBookReview)?.toFableBookReview(
                (activity.actor as? Actor.PersonActor)?.toFableUser() ?: User.UnknownUser,
                activity.created_at ?: "1970-01-01T0:00:00-00:00"
            )
        }

        // Only OnReviewCommentClicked returns true; every other branch falls through to false. The
        // comment, like, like-long-click and share-clicked events use event.review rather than
        // reviewVar, while the context-menu branch requires reviewVar to be resolvable and throws
        // if it is null.
        when (event) {
            is BookReviewCardEvent.OnShare -> dispatch(
                FableAction.ReviewAction.ShareReview(
                    event.imageUrl,
                    event.url,
                    event.bookTitle
                )
            )
            is BookReviewCardEvent.OnReadMore -> handleOnReadMoreEvent(reviewVar, event)
            is BookReviewCardEvent.OnReviewClick -> handleOnReviewClick(reviewVar, item, event)
            is BookReviewCardEvent.OnRatingAndTextClick ->
                handleOnRatingAndTextClick(reviewVar, item, event)
            is BookReviewCardEvent.OnBookClick -> handleOnBookClick(reviewVar, item, event)
            is BookReviewCardEvent.OnContextMenuClick -> dispatch(
                FableAction.UI.ShowContextMenu(
                    menuSpec = ContextMenuSpec(
                        menuTitleResId = co.lanvizo.redux.R.string.options_on_book_review,
                        items = ContextMenuActions.bookReviewOptions(
                            review = reviewVar!!,
                            isCurrentUserReview = isCurrentUser,
                            origin = origin
                        ),
                        showCancelButton = true
                    )
                )
            )

            is BookReviewCardEvent.OnReviewCommentClicked -> {
                // Tracking runs before navigation. The detail screen is opened by review id with
                // no feed item, under the item type CreateReview.
                track(HomeFeedAnalytics.ItemCommentClick(
                    DEFAULT_POST_TYPE,
                    DEFAULT_POST_ID,
                    event.review.id,
                    OBJECT_TYPE,
                    DEFAULT_RANK,
                    event.origin
                   )
               )
                dispatch(FableNavigation.GoToHomeFeedItemDetail(null, event.review.id, "CreateReview", event.origin))
                return true
            }

            is BookReviewCardEvent.OnReviewLikeClicked -> {
                track(
                    HomeFeedAnalytics.ItemLike(
                        DEFAULT_POST_TYPE,
                        DEFAULT_POST_ID,
                        event.review.id,
                        OBJECT_TYPE,
                        event.review.user_liked,
                        DEFAULT_RANK,
                        event.origin
                    )
                )
                // The like state at click time chooses the call: an already liked review is
                // unliked. Only failure is handled here, with a toast.
                val response = toggleReviewLike(event.review)
                if (response !is NetworkResponse.Success) {
                    dispatch(FableAction.UI.ShowToast(messageRes = R.string.failed_to_toggle_like))
                }
            }

            is BookReviewCardEvent.OnReviewLikeLongClicked -> {
                // Reviews with zero likes are ignored, so no analytics are sent and the reaction
                // author list is not opened.
                event.review.counters.likes.takeIf {
                    it > 0
                }?.run {
                    track(
                        HomeFeedAnalytics.ItemLikeLongClick(
                            DEFAULT_POST_TYPE,
                            DEFAULT_POST_ID,
                            event.review.id,
                            OBJECT_TYPE,
                            DEFAULT_RANK,
                            event.origin
                        )
                    )
                    // Opens the list of authors who reacted with the heart emoji, filtered by the
                    // CreateReview item type.
                    dispatch(
                        FableNavigation.GoToListReactionAuthors(
                            event.review.id,
                            "❤️",
                            itemType = "CreateReview"
                        )
                    )
                }
            }

            is BookReviewCardEvent.OnReviewShareClicked -> {
                // A null book title becomes an empty string for the share action.
                dispatch(
                    FableAction.ReviewAction.ShareReview(
                        event.review.review_image,
                        event.review.url,
                        event.review.book.title.orEmpty()
                    )
                )
            }
        }
        return false
    }

    /**
     * Handle on review click
     */
    private fun handleOnReviewClick(
        review: BookReview?,
        item: UserActivity?,
        event: BookReviewCardEvent.OnReviewClick
    ) {
        // ItemTap is sent only on the home feed and only when the card came from a UserActivity.
        if (origin == AnalyticsOrigin.HomeFeed) {
            item?.let {
                trackAnalytics(it, AnalyticsOrigin.ReviewDetails.apiName)
            }
        }
        // Chat cards open the club-aware full view. When the review is null, facilitator status
        // falls back to the event's reviewUserId. Profile and Feed cards open a plain view by
        // review id; any other config dispatches nothing.
        if (event.config == BookReviewCardConfig.Chat) {
            val isFacilitator = review?.let { moderatorIds.contains(it.user.id) }
                ?: moderatorIds.contains(event.reviewUserId)
            dispatch(
                FableNavigation.OpenBookReviewFullView(
                    bookReview = review,
                    userIsClubMod = isFacilitator,
                    clubModType = clubModType ?: ModeratorType.UNKNOWN,
                    clubId = clubId,
                    clubBookId = clubBookId,
                    origin = origin
                )
            )
        } else if (event.config in setOf(BookReviewCardConfig.Profile, BookReviewCardConfig.Feed)) {
            dispatch(
                FableNavigation.OpenBookReviewFullView(
                    bookReview = review,
                    reviewId = event.reviewId,
                    origin = origin
                )
            )
        }
    }

    /**
     * Helper method to handle the on book click event in one place
     */
    private fun handleOnBookClick(
        review: BookReview?,
        item: UserActivity?,
        event: BookReviewCardEvent.OnBookClick
    ) {
        if (origin == AnalyticsOrigin.HomeFeed) {
            item?.let {
                trackAnalytics(it, AnalyticsOrigin.MediaDetails.apiName)
            }
        }
        // Feed cards open the full review instead of the book, using the resolved review's id,
        // which is null when no review was resolved.
        if (event.config == BookReviewCardConfig.Feed) {
            dispatch(
                FableNavigation.OpenBookReviewFullView(
                    bookReview = review,
                    reviewId = review?.id,
                    origin = origin
                )
            )
        } else {
            dispatch(
                FableNavigation.GoToBookDetail(
                    bookId = event.bookId,
                    origin = origin
                )
            )
        }
    }

    /**
     * Handle the rating and text click of a book review card
     */
    private fun handleOnRatingAndTextClick(
        review: BookReview?,
        item: UserActivity?,
        event: BookReviewCardEvent.OnRatingAndTextClick
    ) {
        // Chat and Profile share the club-aware view, Feed opens a plain view, and other configs
        // do nothing. The two tracked branches both report ReviewDetails as the destination.
        when (event.config) {
            BookReviewCardConfig.Chat, BookReviewCardConfig.Profile -> {
                if (origin == AnalyticsOrigin.HomeFeed) {
                    item?.let {
                        trackAnalytics(it, AnalyticsOrigin.ReviewDetails.apiName)
                    }
                }
                val isFacilitator = review?.let {
                    moderatorIds.contains(it.user.id)
                } ?: moderatorIds.contains(event.reviewUserId)
                dispatch(
                    FableNavigation.OpenBookReviewFullView(
                        bookReview = review,
                        userIsClubMod = isFacilitator,
                        clubModType = clubModType ?: ModeratorType.UNKNOWN,
                        clubId = clubId,
                        clubBookId = clubBookId,
                        origin = origin
                    )
                )
            }
            BookReviewCardConfig.Feed -> {
                if (origin == AnalyticsOrigin.HomeFeed) {
                    item?.let {
                        trackAnalytics(it, AnalyticsOrigin.ReviewDetails.apiName)
                    }
                }
                dispatch(
                    FableNavigation.OpenBookReviewFullView(
                        bookReview = review,
                        origin = origin
                    )
                )
            }
            else -> {
                // Do nothing as we don't wan't to handle this here
            }
        }
    }

    /**
     * Handle the read more click event from the book review card
     */
    private fun handleOnReadMoreEvent(
        review: BookReview?,
        event: BookReviewCardEvent.OnReadMore
    ) {
        // If either club field is missing, the view opens without moderator or club data, even if
        // the other field is set.
        if (clubId == null || clubBookId == null) {
            dispatch(
                FableNavigation.OpenBookReviewFullView(
                    bookReview = review,
                    reviewId = event.reviewId,
                    origin = origin
                )
            )
        } else {
            // Example: when moderatorIds contains the author's id, the view opens with
            // userIsClubMod set to true. When review is null, event.reviewUserId is checked
            // instead.
            val isFacilitator = review?.let {
                moderatorIds.contains(it.user.id)
            } ?: moderatorIds.contains(event.reviewUserId)
            dispatch(
                FableNavigation.OpenBookReviewFullView(
                    bookReview = review,
                    reviewId = event.reviewId,
                    userIsClubMod = isFacilitator,
                    clubModType = clubModType ?: ModeratorType.UNKNOWN,
                    clubId = clubId,
                    clubBookId = clubBookId,
                    origin = origin
                )
            )
        }
    }

    // The actor id becomes the destination id, or an empty string when the actor or its id is
    // null; the rank comes from getRank on the activity.
    private fun trackAnalytics(item: UserActivity, destinationType: String) {
        track(
            HomeFeedAnalytics.ItemTap(
                postId = item.id,
                postType = item.type,
                destinationId = item.actor?.id.orEmpty(),
                destinationType = destinationType,
                rank = item.getRank()
            )
        )
    }

    // Returns the repository response unchanged so that handleEvent can decide whether to show the
    // failure toast.
    private suspend fun toggleReviewLike(review: BookReview): NetworkResponse<ReactionSummary, FableError> =
        if (review.user_liked)
            reviewRepository.unlikeReview(reviewId = review.id)
        else
            reviewRepository.likeReview(reviewId = review.id)
}
