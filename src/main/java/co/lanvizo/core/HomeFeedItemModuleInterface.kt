/*
 * Defines the shared contract for a home feed item's comments, likes, sharing and options, with
 * default methods that keep the comment state in step with network results. Implementations supply
 * the ids, the comment map, the cursor, the count and the raw network calls. postComment and
 * deleteComment call those responses, then update commentsMap and totalComments on success or
 * return the error text otherwise. The thread parent is held apart from commentsMap, and
 * updateCommentInList and findComment check it first.
 */
package co.lanvizo.core

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.util.SortedMap

/**
 * Standard interface between concrete completions of HomeFeedItemModule
 */
interface HomeFeedItemModuleInterface {

    companion object {
        const val COMMENT_PAGE_SIZE = 40
    }

    var homeFeedItemId: String
    var bookId: String?
    var bookTitle: String?
    var userId: String
    var userDisplayName: String
    var threadParent: ChatMessage?

    val commentsMap: SortedMap<String, ChatMessage>

    /**
     * The next cursor is used for paging Comments.
     */
    var nextCommentCursor: String?

    var totalComments: Int

    val destinationType: String

    val mentionType: String

    val itemId: String

    /**
     * Concrete implementation should set the values of HomeFeedItemModuleInterface
     */
    fun init(itemId: String)

    fun init(item: UserActivity)

    suspend fun loadComments(): Boolean

    suspend fun loadThreadParent(threadParentId: String): Boolean

    suspend fun onLikeClick(isLiked: Boolean): Boolean

    fun onShareClick()

    fun onOptionsClick(
        origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed,
        onMuteUserClick: () -> Unit,
        onMuteBookClick: () -> Unit)

    suspend fun getPostCommentResponse(
        messageText: String,
        imagePath: String?
    ): NetworkResponse<ChatMessage, FableError>

    fun onItemCommentClick(
        origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed)

    suspend fun getDeleteCommentResponse(
        messageId: String
    ): NetworkResponse<Unit, FableError>

    /**
     * Returns a title to use instead of the item's own, or null to keep it.
     */
    fun getOverrideTitle(item: UserActivity): String? = null

    /**
     * Returns a body to use instead of the item's own, or null to keep it.
     */
    fun getOverrideBody(item: UserActivity): String? = null

    suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError>

    /**
     * Standard boilerplate for posting a comment
     */
    suspend fun postComment(message: String, imagePath: String?): String? {
        // Stays null on success, and also on a failure whose error carries no message, so callers
        // read null as no error to show.
        var errorMessage: String? = null
        val response = getPostCommentResponse(message, imagePath)
        if (response is NetworkResponse.Success) {
            // A Success with a null body changes neither commentsMap nor totalComments.
            response.body?.let { comment ->
                commentsMap[comment.id] = comment
                totalComments++
            }
        } else {
            response.getFableErrorMessage()?.let {
                errorMessage = it
            }
        }
        return errorMessage
    }

    /**
     * Standard boilerplate for deleting a comment.
     */
    suspend fun deleteComment(messageId: String): String? {
        var errorMessage: String? = null
        val response = getDeleteCommentResponse(messageId)
        if (response is NetworkResponse.Success) {
            // Only ids found in commentsMap are removed and counted down, so deleting an id that
            // is absent from the map, such as one held only as threadParent, leaves the count
            // unchanged.
            deleteCommentFromList(messageId)
        } else {
            response.getFableErrorMessage()?.let {
                errorMessage = it
            }
        }
        return errorMessage
    }


    fun updateCommentInList(comment: ChatMessage) {
        // A comment whose id matches threadParent replaces it there and is not added to
        // commentsMap, so this method never puts the parent into the map.
        if (threadParent?.id == comment.id) {
            threadParent = comment
        } else {
            commentsMap[comment.id] = comment
        }
    }

    fun findComment(commentId: String): ChatMessage? {
        return if (threadParent?.id == commentId) {
            threadParent
        } else {
            commentsMap[commentId]
        }
    }

    private fun deleteCommentFromList(commentId: String) {
        if (commentsMap.containsKey(commentId)) {
            commentsMap.remove(commentId)
            totalComments--
        }
    }

    fun getReportUserOrContentAction(reportUser: ReportUser): FableAction {
        // The body opens with three blank lines and a dashed divider, then one labeled id per
        // line: the reported user, the message and the reporting user.
        val body = "\n\n\n----------------------" +
                "\nReport User or Content" +
                "\nUser ID: ${reportUser.reportedUserId}" +
                "\nMessage ID: ${reportUser.messageId}" +
                "\nReported by User ID: ${reportUser.currentUserId}"

        return FableNavigation.GoToSupportPage(
            page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
            subject = "Report A User",
            message = body,
        )
    }
}
