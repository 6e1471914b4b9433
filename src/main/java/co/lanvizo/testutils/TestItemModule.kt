package co.lanvizo.testutils

import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.utils.isNotNullOrEmpty
import java.util.SortedMap

class TestItemModule : HomeFeedItemModuleInterface {
  override var homeFeedItemId: String = "itemId"
  override val itemId: String
    get() = "itemId"
  override val destinationType: String
    get() = "destinationType"
  override var commentsMap: SortedMap<String, ChatMessage> = sortedMapOf()
  // Always reports the loaded comment count; the stored value is only written.
  override var totalComments: Int = 0
    get() = commentsMap.size
  override var userId: String = ""
  override var userDisplayName: String = ""
  /**
   * This and deleteCommentResponse must be assigned before the matching get call runs, since
   * reading either unset throws UninitializedPropertyAccessException.
   */
  lateinit var postCommentResponse: NetworkResponse<ChatMessage, FableError>
  lateinit var deleteCommentResponse: NetworkResponse<Unit, FableError>
  override var nextCommentCursor: String? = null
  override var threadParent: ChatMessage? = null
  private var _mentionType = "user_posts"
  override val mentionType: String
    get() = _mentionType
  override var bookId: String? = null
  override var bookTitle: String? = null
  /**
   * When set, loadComments returns its result and leaves commentsMap untouched.
   */
  var loadCommentsOverride: (() -> Boolean)? = null
  var loadThreadParentOverride: (() -> Boolean)? = null

  /**
   * Any non-empty value is returned at once by postComment and deleteComment, instead of the
   * interface's default handling.
   */
  var errorMessage = ""

  fun setMentionType(type: String) {
    _mentionType = type
  }

  override suspend fun onLikeClick(isLiked: Boolean): Boolean {
    TODO("Not yet implemented")
  }

  override fun onOptionsClick(
    origin: AnalyticsOrigin,
    onMuteUserClick: () -> Unit,
    onMuteBookClick: () -> Unit
  ) {
    TODO("Not yet implemented")
  }

  override fun onItemCommentClick(origin: AnalyticsOrigin) {
    TODO("Not yet implemented")
  }

  override fun init(item: UserActivity) {

  }

  override fun init(itemId: String) {

  }

  override suspend fun getAuthorsForLikes(): NetworkResponse<UserReactionsResponse, FableError> {
    TODO("Not yet implemented")
  }

  override fun onShareClick() {
    TODO("Not yet implemented")
  }

  override suspend fun getDeleteCommentResponse(messageId: String): NetworkResponse<Unit, FableError> {
    return deleteCommentResponse
  }

  override suspend fun deleteComment(messageId: String): String? {
    if (errorMessage.isNotNullOrEmpty()) {
      return errorMessage
    }
    return super.deleteComment(messageId)
  }

  override suspend fun loadComments(): Boolean {
    loadCommentsOverride?.let {
      return it.invoke()
    }
    // Clearing first makes repeated loads replace the map rather than merge into it. associateBy
    // keeps the last message for a duplicate id, and the sorted map orders entries by id string.
    commentsMap.clear()
    commentsMap.putAll(ChatMessagePreviewTestData.getChatMessages().associateBy { it.id })
    return true
  }

  override suspend fun loadThreadParent(threadParentId: String): Boolean {
    loadThreadParentOverride?.let {
      return it.invoke()
    }
    // Always takes the first preview message, whatever threadParentId says.
    threadParent = ChatMessagePreviewTestData.getChatMessages()[0]
    return true
  }

  override suspend fun getPostCommentResponse(
    messageText: String,
    imagePath: String?,
  ): NetworkResponse<ChatMessage, FableError> {
    return postCommentResponse
  }

  override suspend fun postComment(message: String, imagePath: String?): String? {
    if (errorMessage.isNotNullOrEmpty()) {
      return errorMessage
    }
    return super.postComment(message, imagePath)
  }
}
