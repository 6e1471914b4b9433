/*
 * Adapts a club activity in the home feed to HomeFeedItemModuleInterface, keeping the activity's
 * id and its actor's id and display name. The comment, like, likes-lookup, thread-parent and
 * delete calls return false or a NetworkResponse.UnknownError wrapping an IllegalStateException,
 * with no network request, and the share and comment clicks do nothing. Only onOptionsClick uses
 * the injected dispatch, sending a ShowContextMenu action whose items come from
 * HomeFeedContextMenuActions.homeFeedClubOptions.
 */
package co.lanvizo.feeds.home.item

import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.feeds.home.HomeFeedContextMenuActions
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.R
import java.util.SortedMap

// Stub for now
class ClubItemModule(
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : HomeFeedItemModuleInterface {
    private lateinit var homeFeedItem: UserActivity
    /**
     * This is lateinit, so reading it, or itemId, before either init overload has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var homeFeedItemId: String
    override var bookId: String? = null // needed for HomeFeedItemModuleInterface compliance
    override var bookTitle: String? = null // needed for HomeFeedItemModuleInterface compliance

    override var userId: String = ""
    override var userDisplayName: String = ""

    override fun init(itemId: String) {
        this.homeFeedItemId = itemId
    }

    override fun init(item: UserActivity) {
        homeFeedItem = item
        homeFeedItemId = item.id
        // Only a PersonActor supplies a display name; any other actor type, or a null actor,
        // leaves the name empty.
        userDisplayName = (item.actor as? Actor.PersonActor)?.display_name ?: ""
        userId = item.actor?.id ?: ""
    }

    override suspend fun loadComments() = false

    override suspend fun getPostCommentResponse(messageText: String, imagePath: String?): NetworkResponse<ChatMessage, FableError> {
        return NetworkResponse.UnknownError(IllegalStateException("Tried to comment on a club item!"))
    }

    override suspend fun onLikeClick(isLiked: Boolean) = false

    override fun onShareClick() {
        // do nothing
    }

    override fun onItemCommentClick(origin: AnalyticsOrigin) {
        // do nothing
    }

    /**
     * The title and items are built when the click happens, from the current userDisplayName, so
     * the menu gets an empty name if init(UserActivity) never ran.
     */
    override fun onOptionsClick(origin: AnalyticsOrigin, onMuteUserClick: () -> Unit, onMuteBookClick: () -> Unit) =
        dispatch(
            FableAction.UI.ShowContextMenu(
                ContextMenuSpec(
                    menuTitleResId = R.string.options_on_club,
                    items = HomeFeedContextMenuActions.homeFeedClubOptions(
                        userDisplayName = userDisplayName,
                        onMuteUserClick = onMuteUserClick,
                    ),
                ),
            ),
        )

    // comment cache
    override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()

    override var nextCommentCursor: String? = null

    /**
     * Club items use a fixed destination and mention type, whatever activity was passed to init.
     */
    override val destinationType: String get() = "club_detail"
    override val itemId: String get() = homeFeedItemId
    override val mentionType: String = "club-unsupported"

    override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> =
        NetworkResponse.UnknownError(IllegalStateException("Tried to see likes for a club item!"))

    override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> =
        NetworkResponse.UnknownError(IllegalStateException("Tried to delete comment on a club item!"))

    override var threadParent: ChatMessage? = null
    override suspend fun loadThreadParent(threadParentId: String) = false // no threads for club items

    override var totalComments = 0
}
