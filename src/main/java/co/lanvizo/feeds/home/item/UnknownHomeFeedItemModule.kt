/*
 * Acts as the item module for home feed entries whose destination and mention type are "unknown",
 * giving the module interface inert behaviour. Either init records the id. No other call makes a
 * request: loads and likes return false, calls that return a NetworkResponse give UnknownError
 * wrapping an IllegalStateException, and the click handlers do nothing. Title and body come from
 * fixed string resources, whatever the item holds.
 */
package co.lanvizo.feeds.home.item

import android.content.res.Resources
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.feeds.R
import java.util.SortedMap

/**
 * Resources default to FableGraph.app at construction time, so the graph must be ready unless a
 * Resources instance is passed in.
 */
class UnknownHomeFeedItemModule(
    private val resources: Resources = FableGraph.app.resources,
) : HomeFeedItemModuleInterface {
    /**
     * Lateinit, so reading itemId before either init overload runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var homeFeedItemId: String
    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()
    override val itemId: String
        get() = homeFeedItemId
    override val destinationType: String
        get() = "unknown"
    override val mentionType: String
        get() = "unknown"
    override var userId: String = ""
    override var userDisplayName: String = ""

    override var nextCommentCursor: String? = null
    override var totalComments: Int = 0
    override var bookTitle: String? = null
    override var bookId: String? = null
    private var homeFeedItem: UserActivity? = null
    override var threadParent: ChatMessage? = null

    override fun init(itemId: String) {
        homeFeedItemId = itemId
    }

    override fun init(item: UserActivity) {
        homeFeedItem = item
        homeFeedItemId = item.id
    }

    /**
     * Returns false without fetching, so commentsMap, nextCommentCursor and totalComments keep
     * their defaults: empty, null and 0.
     */
    override suspend fun loadComments() = false

    override suspend fun loadThreadParent(threadParentId: String) = false

    override suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?,
    ): NetworkResponse<ChatMessage, FableError> {
        // Returned as a value rather than thrown, so callers get the usual error branch of
        // NetworkResponse.
        return NetworkResponse.UnknownError(
            IllegalStateException("Tried to interact with an unknown item!")
        )
    }

    override suspend fun onLikeClick(isLiked: Boolean): Boolean {
        return false
    }

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> {
        return NetworkResponse.UnknownError(
            IllegalStateException("Tried to interact with an unknown item!")
        )
    }

    override fun onShareClick() {
        // Do nothing
    }

    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> {
        return NetworkResponse.UnknownError(
            IllegalStateException("Tried to interact with an unknown item!")
        )
    }

    override fun onItemCommentClick(origin: AnalyticsOrigin) {
        // Do nothing
    }

    override fun onOptionsClick(
        origin: AnalyticsOrigin,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit,
    ) {
        // Do nothing
    }

    /**
     * The item argument is ignored, so every item gets the same localized title. The body below
     * works the same way.
     */
    override fun getOverrideTitle(item: UserActivity) =
        resources.getString(R.string.unknown_item_type_title)

    override fun getOverrideBody(item: UserActivity) =
        resources.getString(R.string.unknown_item_type_message)
}
