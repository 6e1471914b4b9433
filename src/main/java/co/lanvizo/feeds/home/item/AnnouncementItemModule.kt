/*
 * Backs an announcement entry in the home feed with a module whose social actions are all inert.
 * Either init overload stores the item id that itemId later returns, and the UserActivity overload
 * also keeps the activity itself. Loading comments or a thread parent and toggling a like report
 * false. Posting or deleting a comment and listing likers return an UnknownError wrapping an
 * IllegalStateException. The click handlers do nothing.
 */
package co.lanvizo.feeds.home.item

import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import java.util.SortedMap

class AnnouncementItemModule : HomeFeedItemModuleInterface {
    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()
    /**
     * This has no default value, so reading it, or itemId, before one of the init overloads has
     * run throws UninitializedPropertyAccessException.
     */
    override lateinit var homeFeedItemId: String
    override var nextCommentCursor: String? = null
    override var threadParent: ChatMessage? = null
    override val mentionType: String = "announcement-unsupported"
    override var totalComments: Int = 0
    override val destinationType: String
        get() = "announcement"
    private var homeFeedItem: UserActivity? = null
    override var bookId: String? = null
    override var bookTitle: String? = null
    override var userId: String = ""
    override var userDisplayName: String = ""

    override val itemId: String
        get() = homeFeedItemId

    override fun init(itemId: String) {
        homeFeedItemId = itemId
    }

    override fun init(item: UserActivity) {
        homeFeedItem = item
        homeFeedItemId = item.id
    }

    override suspend fun loadComments(): Boolean = false

    override suspend fun loadThreadParent(threadParentId: String): Boolean = false

    /**
     * The failure comes back as a response value rather than a thrown exception, so callers reach
     * their UnknownError branch and keep running.
     */
    override suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?,
    ): NetworkResponse<ChatMessage, FableError> = NetworkResponse.UnknownError(
        IllegalStateException("Tried to comment on an announcement item!")
    )

    override suspend fun onLikeClick(isLiked: Boolean): Boolean = false

    override fun onItemCommentClick(origin: AnalyticsOrigin) = Unit

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> =
        NetworkResponse.UnknownError(
            IllegalStateException("Tried to see likes for an announcement item!")
        )

    override fun onShareClick() {
        // No op
    }

    override fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit,
    ) = Unit

    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> =
        NetworkResponse.UnknownError(
            IllegalStateException("Tried to delete comment on an announcement item!")
        )
}
