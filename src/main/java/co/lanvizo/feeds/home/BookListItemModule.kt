/*
 * Adapts one book-list activity from the home feed to the shared feed-item interface, turning user
 * actions into repository calls and dispatched actions. One of the init overloads must run before
 * anything else: the UserActivity overload sets all three lateinit fields, while the id-only
 * overload sets just bookListId. Comment loading keeps state across calls, because the cursor,
 * total and map build up page by page. threadParent scopes both reading and posting to one thread.
 * Menu, share and comment clicks do not act directly; they build specs, text or navigation actions
 * and hand them to dispatch.
 */
package co.lanvizo.feeds.home

import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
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
 * Constructor defaults come from the app graph, so callers can pass their own repositories and
 * dispatch function instead.
 */
class BookListItemModule(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val bookListRepository: BookListRepository = FableGraph.repository.bookListRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : HomeFeedItemModuleInterface {

    /**
     * Only init(item) sets this, so reading it after init(itemId) alone throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var homeFeedItemId: String

    private lateinit var bookListId: String
    private lateinit var itemType: String

    /**
     * Name and URL are used only for share text; both stay null until init(item) runs.
     */
    private var bookListName: String? = null
    private var bookListUrl: String? = null

    override var userDisplayName: String = ""
    override var userId: String = ""
    override var totalComments: Int = 0

    override var threadParent: ChatMessage? = null
    /**
     * Keyed and sorted by comment id string, so a comment loaded twice replaces its earlier entry
     * instead of duplicating it.
     */
    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()

    override var bookId: String? = null
    override var bookTitle: String? = null

    override var nextCommentCursor: String? = null

    /**
     * All repository calls below go through this, so they use the list id rather than the feed
     * item id.
     */
    override val itemId: String get() {
        return bookListId
    }

    override val mentionType: String get() {
        return "book_lists"
    }

    override val destinationType: String get() {
        return "booklist"
    }

    override fun init(itemId: String) {
        bookListId = itemId
    }

    override fun init(item: UserActivity) {
        homeFeedItemId = item.id

        // Precondition: the item needs a non-null ActivityBookList target and a PersonActor with a
        // display name, otherwise these lines throw.
        val target = item.target!!
        bookListId = target.id
        userId = item.actor!!.id
        userDisplayName = (item.actor as Actor.PersonActor).display_name!!
        itemType = item.type

        bookListName = (item.target as ActivityObject.ActivityBookList).name
        bookListUrl = (item.target as ActivityObject.ActivityBookList).url
    }

    /**
     * Pages through comments using the stored cursor. For example, if the first page brings 20 of
     * a count of 45, the map holds 20, and the next call sends the saved cursor and merges the
     * following page.
     */
    override suspend fun loadComments(): Boolean {
        val commentResponse = bookListRepository.getComments(
            listId = itemId,
            threadParentId = threadParent?.id,
            cursor = nextCommentCursor
        )

        return if (commentResponse != null) {
            val commentMap = commentResponse.results
                .map { it.id to it }
                .toMap()

            commentsMap.putAll(commentMap)
            totalComments = commentResponse.count
            nextCommentCursor = commentResponse.nextCursor
            true
        } else {
            // A null response leaves the map, count and cursor untouched, so a retry asks for the
            // same page again.
            false
        }
    }

    override suspend fun loadThreadParent(threadParentId: String): Boolean {
        // Id passed here can be null, so only update our threadParent if this was a success
        val result = bookListRepository.getThreadParent(
            listId = itemId,
            threadParentId = threadParentId
        )

        return if (result != null) {
            // Empty results still count as success and set threadParent to null.
            threadParent = result.results.firstOrNull()
            true
        } else {
            false
        }
    }

    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> {
        return withContext(Dispatchers.IO) {
            bookListRepository.deleteComment(
                bookListId = itemId,
                messageId = messageId
            )
        }
    }

    override suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?
    ): NetworkResponse<ChatMessage, FableError> {
        // A non-empty image path selects the image upload. Only the text branch also sends the
        // parent's type.
        return if (imagePath.isNotNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                bookListRepository.postImageComment(
                    bookListId = itemId,
                    threadParentId = threadParent?.id,
                    message = messageText,
                    imagePath = imagePath!!
                )
            }
        } else {
            withContext(Dispatchers.IO) {
                bookListRepository.postComment(
                    bookListId = itemId,
                    threadParentId = threadParent?.id,
                    threadParentType = threadParent?.type,
                    message = messageText
                )
            }
        }
    }

    override suspend fun onLikeClick(isLiked: Boolean): Boolean {
        // isLiked is the current state: false sends a like and true sends an unlike.
        val response = if (!isLiked) {
            bookListRepository.likeBookList(itemId)
        } else {
            bookListRepository.unlikeBookList(itemId)
        }

        // Any non-Success response, whatever its kind, is logged and reported as false.
        return if (response !is NetworkResponse.Success) {
            Timber.e("Failed to like list")
            false
        } else {
            true
        }
    }

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> {
        return bookListRepository.getLikeAuthors(itemId)
    }

    private fun reportList(listId: String, listUserId: String, currentUserId: String) {
        // The separator and ids are added below the message so the support chat carries which
        // list, owner and reporter are involved.
        val extraData = "\n\n\n----------------------" +
                "\nReport List" +
                "\nUser ID: $listUserId" +
                "\nList ID: $listId" +
                "\nReported by User ID: $currentUserId"
        val navigationAction = FableNavigation.GoToSupportPage(
            page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
            subject = "Report A List",
            message = extraData
        )
        // Goes through Common.dispatch rather than the injected dispatch function.
        Common.dispatch(
            action = navigationAction
        )
    }

    override fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit
    ) {
        val contextMenuSpec = ContextMenuSpec(
            menuTitleResId = co.lanvizo.redux.R.string.options_on_list,
            items = HomeFeedContextMenuActions.homeFeedBookListActions(
                userDisplayName = userDisplayName,
                onMuteUserClick = onMuteUserClick,
                onReportListClick = {
                    reportList(
                        listId = bookListId,
                        listUserId = userId,
                        currentUserId = appStateRepository.currentUser.id
                    )
                }
            )
        )
        dispatch(FableAction.UI.ShowContextMenu(contextMenuSpec))
    }

    override fun onShareClick() {
        val isCurrentUsers = appStateRepository.isCurrentUser(userId)
        // Picks the self or other wording depending on whether the list's author is the signed-in
        // user. Missing name or URL fall back to empty strings.
        val stringId = if (isCurrentUsers) {
            co.lanvizo.ui.R.string.book_list_share_self_copy
        } else {
            co.lanvizo.ui.R.string.book_list_share_other_copy
        }
        val sharedTextResource = TextResource.fromStringId(
            stringId,
            bookListName ?: "",
            bookListUrl ?: ""
        )
        dispatch(FableAction.ShareAction.ShareText(sharedTextResource))
    }

    override fun onItemCommentClick(origin: AnalyticsOrigin) {
        // Needs homeFeedItemId and itemType, so this works only after init(item).
        dispatch(FableNavigation.GoToHomeFeedItemDetail(homeFeedItemId, itemId, itemType))
    }
}
