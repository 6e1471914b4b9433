/*
 * Wraps the Fable API calls for a reading-log post: fetching it, posting text or image comments,
 * reading comments and thread parents, adding or removing the heart reaction, listing who reacted,
 * and deleting comments. Each call gets the client through the suspending getApi and passes the
 * current JWT from the shared FableApiInstance first. Comment reads reduce the network result to
 * the body or null.
 */
package co.lanvizo.core

import android.net.Uri

import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.CommentRequest
import co.lanvizo.data.ReactionContent
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReadingProgressLog
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.request.CommentDeletionRequest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer
import okio.source

class ReadingLogRepository(private val apiInstance: FableApiInstance) {
    /**
     * A getter rather than a stored value, so each request sends whatever token the instance holds
     * at call time.
     */
    private val jwtToken
        get() = apiInstance.jwtToken

    private suspend fun getApi(): FableApi {
        return apiInstance.get()
    }

    suspend fun getPost(id: String) = getApi().getReadingLog(jwtToken, id)

    suspend fun postComment(
        id: String,
        imagePath: String?,
        request: CommentRequest
    ): NetworkResponse<ChatMessage, FableError> {

        // A null or empty path sends the whole CommentRequest as a text comment; the image branch
        // below forwards only request.message.
        if (imagePath.isNullOrEmpty()) {
            return getApi().postCommentToReadingLog(jwtToken, id, request)
        }

        // Read the picked image fully into memory before uploading it.
        val buffer = Buffer()
        // If the resolver returns null for the URI, nothing is written and an empty image body is
        // uploaded.
        Common.applicationContext.contentResolver
            .openInputStream(Uri.parse(imagePath))?.use {
                buffer.writeAll(it.source())
            }

        val requestFile = buffer.readByteString()
            .toRequestBody("image/*".toMediaType())

        return getApi().postImageCommentToReadingLog(
            jwtToken,
            id,
            requestFile,
            request.message.toRequestBody("text/plain".toMediaType())
        )
    }

    /**
     * Any response that is not a Success yields null, so callers cannot tell an error from a
     * missing body.
     */
    suspend fun getComments(
        id: String,
        threadParentId: String?,
        cursor: String? = null
    ): ChatMessagesResponse? =
        (getApi().getCommentsForReadingLog(jwtToken, id, threadParentId, cursor = cursor) as? NetworkResponse.Success)?.body

    fun deleteReadingLog(readingLogId: String): NetworkResponse<ReadingProgressLog, FableError> {
        TODO("api is not ready. id: $readingLogId")
    }

    /**
     * Same request as getComments but with no cursor.
     */
    suspend fun getThreadParent(
        id: String,
        threadParentId: String
    ): ChatMessagesResponse? =
        (getApi().getCommentsForReadingLog(jwtToken, id, threadParentId) as? NetworkResponse.Success)?.body

    /**
     * unlikePost sends the same emoji, so both must stay identical for the removal to match.
     */
    suspend fun likePost(postId: String): NetworkResponse<ReactionSummary, FableError> =
        getApi().postLikeToReadingLog(jwtToken, postId, ReactionContent("❤️"))

    suspend fun unlikePost(postId: String): NetworkResponse<ReactionSummary, FableError> =
        getApi().deleteLikeReadingLog(jwtToken, postId, ReactionContent("❤️"))

    suspend fun getAuthorsForLikes(postId: String): NetworkResponse<UserReactionsResponse, FableError> {
        return getApi().getLikeAuthorsForReadingLog(jwtToken, postId)
    }

    /**
     * Success carries no body, only Unit.
     */
    suspend fun getDeleteForComment(readingLogId: String, messageId: String): NetworkResponse<Unit, FableError> {
        return getApi().deleteCommentForReadingLog(jwtToken, readingLogId, CommentDeletionRequest(messageId))
    }
}
