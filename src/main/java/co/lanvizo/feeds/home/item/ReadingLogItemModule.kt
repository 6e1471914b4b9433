/*
 * Adapts a reading-progress-log feed activity to the home feed item interface. Comment, like,
 * delete and likers calls go to the reading log repository by post id, and UI and navigation
 * actions go out through dispatch. An init overload must run first: the UserActivity one fills the
 * item, ids, author and book fields, while the String one sets only postId, so members reading
 * homeFeedItem or homeFeedItemId then hit an uninitialized lateinit error. Comment paging state
 * builds up across loadComments calls.
 */
package co.lanvizo.feeds.home.item

import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.ReadingLogRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.CommentRequest
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.HomeFeedContextMenuActions
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import timber.log.Timber
import java.util.SortedMap
import java.util.UUID

/**
 * Collaborators default to the FableGraph instances, so callers such as tests can pass their own
 * repositories or dispatch function.
 */
class ReadingLogItemModule(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val readingLogRepository: ReadingLogRepository = FableGraph.repository.readingLogRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : HomeFeedItemModuleInterface {

    override lateinit var homeFeedItemId: String
    private lateinit var postId: String
    override val itemId: String get() = postId
    override val destinationType: String get() = "reading_logs"

    override var bookId: String? = null
    override var bookTitle: String? = null
    override var threadParent: ChatMessage? = null
    private lateinit var homeFeedItem: UserActivity

    /**
     * Comments are keyed by message id and kept in key order, so a message loaded twice overwrites
     * its entry instead of appearing twice.
     */
    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()
    override var nextCommentCursor: String? = null
    override var totalComments: Int = 0

    private var isCurrentUser: Boolean = false
    override var userId = ""
    override var userDisplayName = ""
    override val mentionType: String = ""

    override fun init(itemId: String) {
        postId = itemId
    }

    override fun init(item: UserActivity) {
        homeFeedItem = item
        homeFeedItemId = item.id
        // A null subject throws here, so the activity must carry a subject.
        postId = item.subject?.id!!
        isCurrentUser = item.actor?.id == appStateRepository.currentUser.id
        // Book fields are filled only for a reading-progress-log subject and stay null for any
        // other subject type.
        bookId = (item.subject as? ActivityObject.ActivityReadingProgressLog)?.book?.id
        bookTitle = (item.subject as? ActivityObject.ActivityReadingProgressLog)?.book?.title
        userId = item.actor?.id ?: ""
        // The display name stays empty unless the actor is a PersonActor.
        userDisplayName = (item.actor as? Actor.PersonActor)?.display_name ?: ""
    }

    /**
     * A null repository result returns false and leaves map, total and cursor untouched. Otherwise
     * the page is merged in, the total is replaced and the next cursor is stored. A set
     * threadParent scopes the request to that thread.
     */
    override suspend fun loadComments(): Boolean {
        val result =
            readingLogRepository.getComments(postId, threadParent?.id, nextCommentCursor)
                ?: return false
        commentsMap.putAll(result.results.associateBy { it.id })
        totalComments = result.count
        nextCommentCursor = result.nextCursor
        return true
    }

    /**
     * Returns true for any non-null response, even with no results, in which case threadParent
     * keeps its earlier value.
     */
    override suspend fun loadThreadParent(threadParentId: String): Boolean {
        return readingLogRepository.getThreadParent(postId, threadParentId)?.let {
            it.results.firstOrNull()?.let { message -> threadParent = message }
            true
        } ?: false
    }

    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> =
        readingLogRepository.getDeleteForComment(
            readingLogId = itemId,
            messageId = messageId
        )

    override suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?,
    ): NetworkResponse<ChatMessage, FableError> {
        // Each call makes a new random id, so a retried post is sent as a new comment; a loaded
        // threadParent turns it into a reply.
        val request = CommentRequest(
            id = UUID.randomUUID().toString(),
            message = messageText,
            thread_parent_id = threadParent?.id
        )
        return readingLogRepository.postComment(postId, imagePath, request)
    }

    /**
     * isLiked is the state before the tap: true sends an unlike, false a like. Any non-Success
     * response logs, shows a snackbar and returns false.
     */
    override suspend fun onLikeClick(isLiked: Boolean): Boolean {
        val response = if (isLiked) {
            readingLogRepository.unlikePost(postId)
        } else {
            readingLogRepository.likePost(postId)
        }
        if (response !is NetworkResponse.Success) {
            Timber.e("Failed to like post: $response")
            dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.post_like_failure))
            return false
        }
        return true
    }

    override fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit,
    ) {
        val contextMenu = ContextMenuSpec(
            menuTitleResId = co.lanvizo.redux.R.string.options_on_user_post,
            items = HomeFeedContextMenuActions.homeFeedPostOptions(
                postId = postId,
                postUserId = userId,
                activityId = homeFeedItem.id,
                isCurrentUser = isCurrentUser,
                origin = origin,
                userDisplayName = userDisplayName,
                onMuteUserClick = onMuteUserClick,
                onMuteBookClick = onMuteBookClick
            )
        )
        dispatch(FableAction.UI.ShowContextMenu(contextMenu))
    }

    override fun onItemCommentClick(origin: AnalyticsOrigin) {
        dispatch(
            FableNavigation.GoToHomeFeedItemDetail(
                homeFeedItemId = homeFeedItemId,
                itemId = postId,
                type = homeFeedItem.type,
                origin = origin
            )
        )
    }

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> =
        readingLogRepository.getAuthorsForLikes(postId = postId)

    override fun onShareClick() {
        // A missing share URL is passed as an empty string into the share text.
        val resource = TextResource.fromStringId(
            co.lanvizo.ui.R.string.share_post_copy,
            homeFeedItem.links?.share_url ?: ""
        )
        dispatch(FableAction.ShareAction.ShareText(resource))
    }
}
