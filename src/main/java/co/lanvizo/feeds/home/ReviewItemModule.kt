/*
 * Adapts one book review into a home feed item: it keeps the review's ids and author, hands
 * comment, like, delete and thread calls to the review repository, and turns menu, comment and
 * share taps into dispatched UI or navigation actions. An init overload that sets reviewId must
 * run before any other member, because reading an unset lateinit property throws. Loaded comments
 * pile up in commentsMap page by page, with nextCommentCursor holding the paging position. Once
 * threadParent is loaded, it limits posting and loading to that thread.
 */
package co.lanvizo.feeds.home

import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.isNotNullOrEmpty
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The defaults come from FableGraph; passing other values swaps the repository and dispatcher used
 * by every call below.
 */
class ReviewItemModule(
    private val reviewRepository: ReviewRepository = FableGraph.repository.reviewRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : HomeFeedItemModuleInterface {
    private lateinit var clubId: String
    private lateinit var clubBookId: String
    private lateinit var clubModType: ModeratorType
    private lateinit var moderatorId: String

    private lateinit var itemType: String
    private var reviewUrl: String? = null

    override lateinit var homeFeedItemId: String
    private lateinit var reviewId: String
    override val itemId: String
        get() = reviewId
    /**
     * These stay empty strings unless init(UserActivity) runs, and the options menu reads them as
     * they are.
     */
    override var userId: String = ""
    override var userDisplayName: String = ""
    override val mentionType = "reviews"
    override val destinationType: String
        get() = "review"

    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()
    override var threadParent: ChatMessage? = null
    override var totalComments: Int = 0
    override var nextCommentCursor: String? = null
    override var bookId: String? = null
    override var bookTitle: String? = null

    /**
     * This sets only the club context, not reviewId, so init(itemId) or init(UserActivity) is
     * still needed.
     */
    fun init(clubId: String, clubBookId: String, clubModType: ModeratorType, moderatorId: String) {
        this.clubId = clubId
        this.clubBookId = clubBookId
        this.clubModType = clubModType
        this.moderatorId = moderatorId
    }

    /**
     * onItemCommentClick also reads homeFeedItemId and itemType, and only init(UserActivity) sets
     * them.
     */
    override fun init(itemId: String) {
        this.reviewId = itemId
    }

    /**
     * The `!!` and hard casts require a subject that is an ActivityBookReview and a PersonActor
     * actor with a display name; any other shape throws here.
     */
    override fun init(item: UserActivity) {
        homeFeedItemId = item.id
        reviewId = item.subject!!.id
        userId = item.actor!!.id
        userDisplayName = (item.actor as Actor.PersonActor).display_name!!
        itemType = item.type
        bookId = (item.subject as? ActivityObject.ActivityBookReview)?.book?.id
        bookTitle = (item.subject as ActivityObject.ActivityBookReview).book.title
        reviewUrl = (item.subject as ActivityObject.ActivityBookReview).url
    }

    override suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?
    ): NetworkResponse<ChatMessage, FableError> {
        // A non-empty image path takes the image upload route; otherwise a text comment is posted.
        // With a null threadParent, both post a top-level comment.
        return if (isNotNullOrEmpty(imagePath)) {
            withContext(Dispatchers.IO) {
                reviewRepository.postImageComment(reviewId, threadParent?.id, messageText, imagePath!!)
            }
        } else {
            withContext(Dispatchers.IO) {
                reviewRepository.postComment(reviewId, threadParent?.id, threadParent?.type, messageText)
            }
        }
    }

    override suspend fun onLikeClick(isLiked: Boolean): Boolean {
        // isLiked is the current state, so false sends a like and true sends an unlike; the result
        // reports whether that toggle succeeded.
        val response = if (!isLiked) {
            reviewRepository.likeReview(reviewId)
        } else {
            reviewRepository.unlikeReview(reviewId)
        }

        // Any response other than Success is logged, shown as a snackbar and returned as false.
        return when (response) {
            is NetworkResponse.Success -> true
            else -> {
                Timber.e("Failed to like review")
                dispatch(FableAction.UI.ShowSnackbar(message = "Failed to like item"))
                false
            }
        }
    }

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> {
        return reviewRepository.getLikeAuthors(reviewId)
    }

    override fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit
    ) {
        // The menu items are built from the review and author ids, and the two mute callbacks are
        // passed through unchanged.
        val menuSpec = ContextMenuSpec(
            menuTitleResId = co.lanvizo.redux.R.string.options_on_book_review,
            items = HomeFeedContextMenuActions.homeFeedBookReviewOptions(
                reviewId,
                userId,
                userDisplayName,
                onMuteUserClick,
                onMuteBookClick
            )
        )
        dispatch(FableAction.UI.ShowContextMenu(menuSpec))
    }

    override fun onItemCommentClick(origin: AnalyticsOrigin) {
        dispatch(
            FableNavigation.GoToHomeFeedItemDetail(
                homeFeedItemId,
                reviewId,
                itemType
            )
        )
    }

    override fun onShareClick() {
        // A missing title or URL becomes an empty string in the shared text.
        val shareString = TextResource.fromStringId(
            co.lanvizo.ui.R.string.share_review_copy,
            bookTitle ?: "",
            reviewUrl ?: ""
        )
        dispatch(FableAction.ShareAction.ShareText(shareString))
    }

    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> {
        return withContext(Dispatchers.IO) {
            reviewRepository.deleteComment(reviewId, messageId)
        }
    }

    override suspend fun loadComments(): Boolean {
        // A null response returns false and leaves the map, count and cursor as they were.
        val response =
            reviewRepository.getComments(
                reviewId,
                threadParent?.id,
                threadParent?.type,
                cursor = nextCommentCursor
            ) ?: return false

        // Comments are keyed by id so later pages merge into the sorted map
        commentsMap.putAll(response.results.associateBy { it.id })
        // The count and cursor are replaced by the latest page's values; this cursor is sent with
        // the next call.
        totalComments = response.count
        nextCommentCursor = response.nextCursor
        return true
    }

    override suspend fun loadThreadParent(threadParentId: String): Boolean {
        val response = reviewRepository.getThreadParent(reviewId, threadParentId)
            ?: return false

        // The response must hold at least one result; an empty list throws here.
        threadParent = response.results[0]
        return true
    }
}
