/*
 * Adapts one home feed activity (a user post, an editorial post or a finished-reading log) to the
 * feed item module contract. init(UserActivity) pulls ids, author, first book and share URL into
 * fields that every other method reads, so it must run first. Comment loading pages through
 * PostRepository with nextCommentCursor and merges each page into commentsMap, while
 * loadThreadParent sets threadParent, which scopes later comment loads and posts to one thread.
 * Likes, options, comment taps and shares become repository calls or actions and navigation sent
 * through dispatch.
 */
package co.lanvizo.feeds.home.post.detail

import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.PostRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.feeds.home.HomeFeedContextMenuActions
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.allNotNull
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PostItemModule(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val postRepository: PostRepository = FableGraph.repository.postRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : HomeFeedItemModuleInterface {

    /**
     * Cursor for the next comment page; null requests the first page, and each successful
     * loadComments replaces it with the response's next cursor.
     */
    override var nextCommentCursor: String? = null

    private lateinit var postId: String
    private var item: UserActivity? = null
    override var threadParent: ChatMessage? = null
    private var isCurrentUser: Boolean = false
    override lateinit var homeFeedItemId: String
    private lateinit var itemType: String
    override var userId: String = ""
    override var userDisplayName: String = ""
    private var activityId: String? = null
    override var bookId: String? = null
    override var bookTitle: String? = null
    private var postUrl: String? = null
    override var totalComments: Int = 0

    /**
     * Sorted by comment id in natural String order rather than by arrival, and a comment seen
     * again on a later page overwrites its earlier entry.
     */
    override val commentsMap = sortedMapOf<String, ChatMessage>()

    /**
     * Sets only postId, so methods that read homeFeedItemId or itemType throw
     * UninitializedPropertyAccessException until the UserActivity overload has run.
     */
    override fun init(itemId: String) {
        postId = itemId
    }

    /**
     * The post id used by the post endpoints is taken from the item's subject, while [item.id] is the
     * home feed item id. The two can differ, so always pass the correct id to each endpoint in this module.
     */
    override fun init(item: UserActivity) {
        this.item = item
        homeFeedItemId = item.id
        itemType = item.type
        postId = getPostId(item)
        // Decides whether the options menu is built as for the post's own author.
        isCurrentUser = item.actor?.id == appStateRepository.currentUser.id
        userId = item.actor?.id ?: ""
        // The cast and !! throw when the actor is not a PersonActor or has no display name.
        userDisplayName = (item.actor as Actor.PersonActor).display_name!!
        activityId = item.id
        // Only user posts carry books; the first one feeds the mute-book option and the TV show
        // check.
        val book = (item.subject as? ActivityObject.ActivityUserPost)?.books?.firstOrNull()
        bookId = book?.id
        bookTitle = book?.title
        // Only the two post types get a URL; a FinishReading item leaves postUrl null, so sharing
        // formats an empty string.
        if (itemType == "CreateContent") {
            postUrl = (item.subject as ActivityObject.ActivityEditorialPost).url
        } else if (itemType == "CreateUserContent") {
            postUrl = (item.subject as ActivityObject.ActivityUserPost).url
        }
    }

    override val itemId: String
        get() = postId

    override val destinationType: String
        get() = "post"

    override val mentionType: String
        get() = "user_posts"

    /**
     * Passes the thread parent's id and type so that, after loadThreadParent, only replies in that
     * thread come back. A null response returns false before any state changes, so the same cursor
     * is retried on the next call.
     */
    override suspend fun loadComments(): Boolean {
        val commentsResponse = postRepository.getComments(
            postId,
            threadParent?.id,
            threadParent?.type,
            cursor = nextCommentCursor
        ) ?: return false
        commentsMap.putAll(commentsResponse.results.associateBy { it.id })
        // The total comes from the server, not from commentsMap.size.
        totalComments = commentsResponse.count
        nextCommentCursor = commentsResponse.nextCursor

        return true
    }

    override suspend fun loadThreadParent(threadParentId: String): Boolean {
        val threadParentResponse =
            postRepository.getThreadParent(postId, threadParentId) ?: return false
        // The return runs before the assignment, so empty results leave any earlier threadParent
        // in place.
        threadParent = threadParentResponse.results.firstOrNull() ?: return false
        return true
    }

    override suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?
    ): NetworkResponse<ChatMessage, FableError> {
        // A non-empty image path picks the image upload, which sends only the thread parent id;
        // both branches run on the IO dispatcher.
        return if (imagePath.isNotNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                postRepository.postImageComment(postId, threadParent?.id, messageText, imagePath!!)
            }
        } else {
            withContext(Dispatchers.IO) {
                postRepository.postComment(
                    postId,
                    threadParent?.id,
                    threadParent?.type,
                    messageText
                )
            }
        }
    }

    override suspend fun onLikeClick(isLiked: Boolean): Boolean {
        // isLiked is the current state, so false sends a like and true sends an unlike.
        val likeResponse = if (!isLiked) {
            postRepository.likePost(userPostId = postId)
        } else {
            postRepository.unlikePost(userPostId = postId)
        }
        // Any non-Success response logs, shows a snackbar and returns false.
        if (likeResponse !is NetworkResponse.Success) {
            Timber.e("Failed to like post: $likeResponse")
            dispatch(
                FableAction.UI.ShowSnackbar(
                    messageRes = co.lanvizo.feeds.R.string.post_like_failure
                )
            )
            return false
        }
        return true
    }

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> {
        return postRepository.getLikeAuthors(postId = postId)
    }

    /**
     * Overload with explicit flags; book muting is always disabled here and its callback is a
     * no-op.
     */
    fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        includeMute: Boolean,
        includeDelete: Boolean
    ) {
        // includeMute is passed as includeMuteUser and includeDelete as includeDelete. Book options
        // are always off here, and book muting does nothing.
        val menuActions = HomeFeedContextMenuActions.homeFeedPostOptions(
            postId = postId,
            postUserId = userId,
            activityId = activityId,
            isCurrentUser = isCurrentUser,
            origin = origin,
            userDisplayName = userDisplayName,
            onMuteUserClick = onMuteUserClick,
            onMuteBookClick = {},
            includeMuteUser = includeMute,
            includeMuteBook = false,
            includeDelete = includeDelete,
            includeReport = itemType != "CreateContent"
        )
        val menu = ContextMenuSpec(
            menuTitleResId = co.lanvizo.redux.R.string.options_on_user_post,
            items = menuActions
        )

        dispatch(FableAction.UI.ShowContextMenu(menu))
    }

    override fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit
    ) {
        // Recomputed from item rather than bookId; if only init(itemId) ran, item is null and no
        // book is found.
        val book = (item?.subject as? ActivityObject.ActivityUserPost)
            ?.books
            ?.firstOrNull()
        // isTvShow is an extension taken from the ActivityUnknown scope; with no book the value is
        // false.
        val isTvShow = book?.let { with(ActivityObject.ActivityUnknown) { it.isTvShow } } ?: false

        // Mute-book needs both bookId and bookTitle and no TV show, e.g. a book with an id but a
        // null title gives false.
        val menuActions = HomeFeedContextMenuActions.homeFeedPostOptions(
            postId = postId,
            postUserId = userId,
            activityId = activityId,
            isCurrentUser = isCurrentUser,
            origin = origin,
            userDisplayName = userDisplayName,
            onMuteUserClick = onMuteUserClick,
            onMuteBookClick = onMuteBookClick,
            includeMuteBook = allNotNull(bookId, bookTitle) && !isTvShow,
            includeReport = itemType != "CreateContent"
        )
        val menu = ContextMenuSpec(
            menuTitleResId = co.lanvizo.redux.R.string.options_on_user_post,
            items = menuActions
        )

        dispatch(FableAction.UI.ShowContextMenu(menu))
    }

    /**
     * Sends both the feed item id and the post id because the detail screen may need either, and
     * they can differ.
     */
    override fun onItemCommentClick(origin: AnalyticsOrigin) =
        dispatch(
            FableNavigation.GoToHomeFeedItemDetail(
                homeFeedItemId = homeFeedItemId,
                itemId = postId,
                type = itemType,
                origin = origin
            )
        )

    override fun onShareClick() {
        val text: TextResource = TextResource.fromStringId(co.lanvizo.ui.R.string.share_post_copy, postUrl ?: "")
        dispatch(FableAction.ShareAction.ShareText(text = text))
    }

    /**
     * Maps the activity type to its subject's id; a subject of the wrong class throws
     * ClassCastException, and any other type throws, so init accepts only these three types.
     */
    private fun getPostId(item: UserActivity): String =
        when (item.type) {
            "CreateUserContent" -> {
                (item.subject as ActivityObject.ActivityUserPost).id
            }

            "FinishReading" -> {
                (item.subject as ActivityObject.ActivityReadingProgressLog).id
            }

            "CreateContent" -> {
                (item.subject as ActivityObject.ActivityEditorialPost).id
            }

            else -> {
                throw Exception("Item is not a user or editorial post")
            }
        }

    /**
     * Deletes by message id within this post on the IO dispatcher.
     */
    override suspend fun getDeleteCommentResponse(messageId: String) =
        withContext(Dispatchers.IO) {
            postRepository.deleteComment(postId = postId, messageId = messageId)
        }
}
