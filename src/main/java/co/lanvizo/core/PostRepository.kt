/*
 * Wraps the remote API for user posts, their comments and their reactions, turning app-level
 * arguments into multipart parts or JSON bodies. Each call fetches the client through getApi and
 * passes jwtToken, both read from apiInstance at call time. Image uploads copy the whole content
 * stream into an in-memory buffer before wrapping it as an image part. Twelve methods hand back
 * the API's NetworkResponse unchanged, while getMentions, getComments and getThreadParent reduce
 * any non-success to null.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri

import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.Post
import co.lanvizo.data.PostRequest
import co.lanvizo.data.PostRequestNoImage
import co.lanvizo.data.ReactionContent
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.User
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.request.CommentDeletionRequest

import java.io.IOException

import kotlinx.serialization.SerializationStrategy

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer
import okio.source

import timber.log.Timber

/**
 * Holds no state of its own besides the context used for content resolution and the apiInstance
 * supplying client and token.
 */
class PostRepository(
    private val context: Context,
    private var apiInstance: FableApiInstance
) {
    /**
     * A getter, not a stored value, so every request uses whatever token apiInstance holds at the
     * moment of the call.
     */
    private val jwtToken: String
        get() = apiInstance.jwtToken

    /**
     * Suspends because obtaining the client is delegated to apiInstance.get(), which may do work
     * before returning it.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()

    /**
     * Sends a multipart create request; the image part is optional and omitted entirely when
     * imageUri is null.
     */
    @Throws(IOException::class)
    suspend fun createPost(
        body: String?,
        bookId: String?,
        clubId: String?,
        spoilers: Boolean,
        imageUri: Uri?,
        quoteId: String?,
        categories: List<String>,
        postAudience: String?,
    ): NetworkResponse<Post, FableError> {
        // Each optional id becomes a zero- or one-element list of parts, e.g. bookId "b1" gives
        // one part and null gives an empty list.
        val bookIds = bookId?.let { arrayListOf(it.toRequestBody()) } ?: arrayListOf()
        val quoteIds = quoteId?.let { arrayListOf(it.toRequestBody()) } ?: arrayListOf()
        val postAudiences = postAudience?.let { arrayListOf(it.toRequestBody()) } ?: arrayListOf()
        // Shadows the categories parameter; each category string becomes its own part, and an
        // empty input list sends no category parts.
        val categories = ArrayList(categories.map { it.toRequestBody() })

        // If the resolver returns no stream for the URI, the buffer stays empty and a zero-byte
        // image body is still built.
        val imageRequest = imageUri?.let { uri ->
            val buffer = Buffer()
            // use closes the stream once the copy finishes or throws; an open failure surfaces as
            // an IOException to the caller.
            context.contentResolver.openInputStream(uri)
                ?.use { inputStream ->
                    buffer.writeAll(inputStream.source())
                }

            val image = buffer.readByteString().toRequestBody("image/*".toMediaType())
            image
        }

        return getApi().createPostWithImage(
            jwt = jwtToken,
            body = body?.toRequestBody(),
            books = bookIds,
            clubId = clubId?.toRequestBody(),
            quoteIds = quoteIds,
            spoilers = spoilers,
            image = imageRequest,
            categories = categories,
            audience = postAudiences,
        )
    }

    /**
     * Sends a JSON update rather than multipart, so no image bytes travel with it.
     */
    suspend fun updatePost(
        postId: String,
        body: String,
        bookId: String?,
        clubId: String?,
        spoilers: Boolean,
        removeImage: Boolean,
        removeClub: Boolean,
        quoteId: String?,
        postAudience: String?,
    ): NetworkResponse<Post, FableError> {
        // removeImage is checked first, so with both flags set the PostRequest serializer wins
        // over PostRequestNoImage.
        val serializationStrategy: SerializationStrategy<Any> = when {
            removeImage ->
                PostRequest.serializer() as SerializationStrategy<Any>
            removeClub ->
                PostRequestNoImage.serializer() as SerializationStrategy<Any>
            else ->
                PostRequest.serializer() as SerializationStrategy<Any>
        }

        val bookIdList = bookId?.let { listOf(it) } ?: listOf()
        val quoteIdList = quoteId?.let { listOf(it) } ?: listOf()
        val postAudienceList = postAudience?.let { listOf(it) } ?: listOf()

        // These branches must stay in the same order as the serializer choice above, or the
        // unchecked cast would pair a serializer with the wrong request type at encode time.
        val postRequest = when {
            removeImage ->
                PostRequest(
                    body = body,
                    book_ids = bookIdList,
                    club_id = clubId,
                    contains_spoilers = spoilers,
                    quote_ids = quoteIdList,
                    audience = postAudienceList,
                )
            removeClub ->
                PostRequestNoImage(
                    body = body,
                    book_ids = bookIdList,
                    club_id = clubId,
                    contains_spoilers = spoilers,
                    quote_ids = quoteIdList,
                    audience = postAudienceList,
                )

            else ->
                PostRequest(
                    body = body,
                    book_ids = bookIdList,
                    club_id = clubId,
                    contains_spoilers = spoilers,
                    quote_ids = quoteIdList,
                    audience = postAudienceList,
                )
        }

        // Keyed on the same two flags, e.g. removeImage false and removeClub true yields a
        // PostRequestNoImage encoded with noDefaultsJson.
        val postJson = if (removeImage || removeClub) {
            Common.noDefaultsJson.encodeToString(serializationStrategy, postRequest)
        } else {
            Common.json.encodeToString(serializationStrategy, postRequest)
        }
        // toMediaTypeOrNull returns null instead of throwing if the media type string cannot be
        // parsed.
        val requestBody = postJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return getApi().updatePost(jwtToken, postId, requestBody)
    }

    /**
     * Unlike createPost, the image is required here and always sent, though the request carries no
     * categories.
     */
    @Throws(IOException::class)
    suspend fun updatePostWithImage(
        postId: String,
        body: String?,
        bookId: String?,
        clubId: String?,
        spoilers: Boolean,
        imageUri: Uri,
        quoteId: String?,
        postAudience: String?,
    ): NetworkResponse<Post, FableError> {
        val bookIds = bookId?.let { arrayListOf(it.toRequestBody()) } ?: arrayListOf()
        val quoteIds = quoteId?.let { arrayListOf(it.toRequestBody()) } ?: arrayListOf()
        val postAudiences = postAudience?.let { arrayListOf(it.toRequestBody()) } ?: arrayListOf()
        // The full image is held in memory; large files cost their full size in heap until the
        // request body is built.
        val buffer = Buffer()
        context.contentResolver.openInputStream(imageUri)
            ?.use { inputStream ->
                buffer.writeAll(inputStream.source())
            }

        val image = buffer.readByteString().toRequestBody("image/*".toMediaType())
        return getApi().updatePostWithImage(
            jwt = jwtToken,
            postId = postId,
            body = body?.toRequestBody(),
            books = bookIds,
            clubId = clubId?.toRequestBody(),
            quotes = quoteIds,
            spoilers = spoilers,
            image = image,
            audience = postAudiences,
        )
    }

    /**
     * Returns the API response as is, with Unit as the success body.
     */
    suspend fun deletePost(postId: String): NetworkResponse<Unit, FableError> =
        getApi().deletePost(jwtToken, postId)

    suspend fun getPost(postId: String): NetworkResponse<Post, FableError> =
        getApi().getPost(jwtToken, postId)

    /**
     * Offset-based paging, defaulting to 20 items from offset 0; the sort object's order string is
     * sent as the ordering value.
     */
    suspend fun getUserPosts(
        userId: String,
        pageSize: Int = DEFAULT_PAGE_SIZE,
        offset: Int = 0,
        sortOrder: PostSortOrder,
    ): NetworkResponse<CursorPayload<Post>, FableError> =
        getApi().getUserPosts(
            jwtToken,
            userId = userId,
            pageSize = pageSize,
            offset = offset,
            ordering = sortOrder.order,
        )

    /**
     * Asks for at most 10 matches; any failure is logged and reported as null, so callers cannot
     * tell an error from its kind.
     */
    suspend fun getMentions(queryString: String): List<User>? =
        when (val mentions = getApi().getMentionsForPost(jwtToken, queryString, 10)) {
            is NetworkResponse.Success -> mentions.body.results
            else -> {
                Timber.e("Error fetching post mentions: $mentions")
                null
            }
        }

    /**
     * Any non-success is discarded without logging and reported as null; cursor is passed through
     * for paging.
     */
    suspend fun getComments(
        postId: String,
        threadParentId: String? = null,
        threadParentType: String? = null,
        threadParentOnly: Boolean = false,
        cursor: String? = null,
    ): ChatMessagesResponse? {
        val response = getApi().getCommentsForPost(
            jwt = jwtToken,
            postId = postId,
            threadParentId = threadParentId,
            threadParentType = threadParentType,
            threadParentOnly = threadParentOnly,
            cursor = cursor,
        )

        if (response is NetworkResponse.Success) {
            return response.body
        }

        return null
    }

    /**
     * Reuses the comments endpoint with threadParentOnly set and no type or cursor, so it returns
     * just the parent message data.
     */
    suspend fun getThreadParent(
        postId: String,
        threadParentId: String?,
    ): ChatMessagesResponse? {
        val response = getApi().getCommentsForPost(
            jwt = jwtToken,
            postId = postId,
            threadParentId = threadParentId,
            threadParentType = null,
            threadParentOnly = true
        )

        if (response is NetworkResponse.Success) {
            return response.body
        }

        return null
    }

    /**
     * Text-only comment sent as a JSON object; null thread fields mean a top-level comment.
     */
    suspend fun postComment(
        postId: String,
        threadParentId: String? = null,
        threadParentType: String? = null,
        message: String,
    ): NetworkResponse<ChatMessage, FableError> =
        getApi().postCommentToPost(
            jwtToken,
            postId,
            ChatPostRequestV2(
                message = message,
                thread_parent_id = threadParentId,
                thread_parent_type = threadParentType,
            ),
        )

    /**
     * imagePath is parsed as a URI string and read through the content resolver like the post
     * images.
     */
    suspend fun postImageComment(
        postId: String,
        threadParentId: String? = null,
        message: String? = null,
        imagePath: String,
    ): NetworkResponse<ChatMessage, FableError> {
        val imageMultipart = run {
            val buffer = Buffer()
            context.contentResolver.openInputStream(Uri.parse(imagePath))
                ?.use { inputStream ->
                    buffer.writeAll(inputStream.source())
                }
            val image = buffer.readByteString()
            image.toRequestBody("image/*".toMediaType())
        }

        // An empty message is treated the same as null and leaves the text part out, e.g. "" sends
        // no message part.
        val messageMultipart = message?.takeIf { it.isNotEmpty() }
            ?.toRequestBody("text/plain".toMediaType())

        // Only the parent id is sent; unlike postComment there is no thread parent type in this
        // request.
        val threadParentIdMultipart = threadParentId?.toRequestBody("text/plain".toMediaType())

        return getApi().postImageCommentToPost(
            jwtToken,
            postId,
            imageMultipart,
            messageMultipart,
            threadParentIdMultipart
        )
    }

    /**
     * The message id travels in a request body object rather than the path.
     */
    suspend fun deleteComment(
        postId: String,
        messageId: String,
    ): NetworkResponse<Unit, FableError> =
        getApi().deleteCommentForPost(
            jwt = jwtToken,
            postId = postId,
            request = CommentDeletionRequest(message_id = messageId),
        )

    /**
     * Sends a fixed reaction content string; unlikePost must send the identical string so the
     * server removes the same reaction.
     */
    suspend fun likePost(userPostId: String): NetworkResponse<ReactionSummary, FableError> =
        getApi().postLikeToUserPost(jwtToken, userPostId, ReactionContent(content = "\u2764\ufe0f"))

    /**
     * Returns the updated ReactionSummary, like likePost, so callers can refresh counts from
     * either call.
     */
    suspend fun unlikePost(userPostId: String): NetworkResponse<ReactionSummary, FableError> =
        getApi().deleteLikeUserPost(
            jwtToken,
            userPostId,
            ReactionContent(content = "\u2764\ufe0f"),
        )

    suspend fun getLikeAuthors(postId: String): NetworkResponse<UserReactionsResponse, FableError> =
        getApi().getLikeAuthorsForUserPosts(jwtToken, postId)

    /**
     * Holds the default page size and the sort options used by getUserPosts.
     */
    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
        // Sealed, so the two objects below are the only sort orders; their order strings are the
        // values sent to the API.
        sealed class PostSortOrder(val order: String) {
            object Popular: PostSortOrder("most_popular")
            object Recent: PostSortOrder("most_recent")
        }
    }
}
