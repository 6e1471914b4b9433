/*
 * Adapts a follow-suggestion home feed entry to the shared feed item interface. It records the
 * item id passed to either init overload. It answers every comment, like, share and options hook
 * with a no-op, false or an UnknownError response. Its one real action, hideFollowSuggestion, asks
 * the user repository to stop suggesting a user to the signed-in account and only logs failures.
 */
package co.lanvizo.feeds.home.follow

import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse

import java.util.SortedMap

import timber.log.Timber

class FollowSuggestionModule : HomeFeedItemModuleInterface {
    private val appStateRepository = FableGraph.data.appStateRepository
    private val userRepository = FableGraph.repository.userRepository

    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()

    override var threadParent: ChatMessage? = null

    override var totalComments: Int = 0

    override var nextCommentCursor: String? = null

    /**
     * Set only by init; reading itemId before either init overload runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var homeFeedItemId: String

    override val itemId: String
        get() = homeFeedItemId

    override val destinationType: String
        get() = "follow-suggestion"

    override fun onShareClick() { }

    override fun onItemCommentClick(origin: AnalyticsOrigin) { }

    // There are no options to show.
    override fun onOptionsClick(origin: AnalyticsOrigin, onMuteUserClick: () -> Unit, onMuteBookClick: () -> Unit) { }

    /**
     * Both loaders return false without any network call, so there are no comments or thread
     * parent to show.
     */
    override suspend fun loadComments(): Boolean = false

    override suspend fun loadThreadParent(threadParentId: String): Boolean = false

    // Follow Suggestions do not support comments.
    override suspend fun getPostCommentResponse(messageText: String, imagePath: String?): NetworkResponse<ChatMessage, FableError> =
        NetworkResponse.UnknownError(RuntimeException("No support for comments on follow suggestions"))

    // No likes on follow suggestions.
    override suspend fun onLikeClick(isLiked: Boolean): Boolean = false

    // No likes on follow suggestions.
    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> =
        NetworkResponse.UnknownError(RuntimeException("No support for likes on follow suggestions"))

    // Follow Suggestions do not support comments.
    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> =
        NetworkResponse.UnknownError(RuntimeException("No support for comments on follow suggestions"))

    override var userId: String = ""

    override var userDisplayName: String = ""

    override var bookId: String? = null
    override var bookTitle: String? = null

    override val mentionType: String = "follow-suggestion-unsupported"

    /**
     * Filled only by init(UserActivity); init(itemId) leaves it null.
     */
    private var homeFeedItem: UserActivity? = null
    override fun init(itemId: String) { homeFeedItemId = itemId }
    override fun init(item: UserActivity) {
        homeFeedItem = item
        homeFeedItemId = item.id
    }

    /**
     * Pairs the current account id from app state with the suggested userId. The caller gets no
     * result, so success and failure look the same from outside.
     */
    suspend fun hideFollowSuggestion(userId: String) {
        val response = try {
            val currUserId = appStateRepository.currentUser.id
            userRepository.hideFollowSuggestion(currUserId, userId)
        } catch (t: Exception) {
            Timber.e(t, "Failed to hide follow suggestion for user $userId")
            null
        }
        // A thrown exception becomes null and lands in else, so that path logs twice: once with
        // the stack trace and once here.
        when (response) {
            is NetworkResponse.Success -> { /* Empty */ }
            else -> Timber.e("Failed to hide follow suggestion for user $userId")
        }
    }
}
