/*
 * Wraps the review endpoints of FableApi for book reviews, their comments and their likes. Every
 * method fetches the API through getApi() and passes the current jwtToken as its first argument.
 * Most methods forward their arguments and return the NetworkResponse unchanged. A few reshape the
 * input: empty club lists become null, the update body is encoded by hand, and an image is read
 * into bytes for upload. A few reshape the output: a 404 becomes a null success, and comment
 * fetches collapse to a body or null. The only state is the context and apiInstance, so calls need
 * no particular order.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri
import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.data.BookReview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.CreateBookReviewRequest
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.ReactionContent
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.ReviewTagsResponse
import co.lanvizo.data.UpdateBookReviewRequest
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.request.CommentDeletionRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.source

class ReviewRepository(
    val context: Context,
    private var apiInstance: FableApiInstance
) {
    /**
     * Calls apiInstance.get() on every request rather than caching a FableApi in this class.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()

    /**
     * Read on each access. In each call below, getApi() is evaluated first, so the token is read
     * after the suspending get() returns.
     */
    private val jwtToken: String
        get() = apiInstance.jwtToken

    suspend fun createBookReview(
        bookId: String,
        createRequest: CreateBookReviewRequest
    ): NetworkResponse<BookReview, FableError> {
        // The copy swaps empty lists for null while leaving the caller's request untouched. For
        // example, clubs = [] is sent as null, while clubs = ["a"] is sent as is.
        return getApi().createBookReview(
            jwtToken,
            bookId,
            createRequest.copy(
                clubs = createRequest.clubs?.takeIf { it.isNotEmpty() },
                club_books = createRequest.club_books?.takeIf { it.isNotEmpty() }
            ))
    }

    suspend fun updateBookReview(
        bookId: String,
        updateRequest: UpdateBookReviewRequest
    ): NetworkResponse<BookReview, FableError> {
        // Serializes with Common.noDefaultsJson into a raw JSON RequestBody instead of handing the
        // request object to the API. The review id also goes separately as updateRequest.id.
        val body = Common.noDefaultsJson.encodeToString(UpdateBookReviewRequest.serializer(), updateRequest).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )

        return getApi().updateBookReview(
            jwtToken,
            bookId,
            updateRequest.id,
            body
        )
    }

    /**
     * Pages by limit and offset. With the defaults, the first call returns up to 10 reviews from
     * offset 0, and the next page needs offset = 10.
     */
    suspend fun getBookReviewsForUser(
        userId: String,
        limit: Int = REVIEWS_PAGE_SIZE,
        offset: Int = 0,
    ): NetworkResponse<PaginatedPayload<BookReview>, FableError> {
        return getApi().getBookReviewsForUser(
            jwtToken,
            userId,
            limit,
            offset
        )
    }

    suspend fun getBookReviewsForBook(
        bookId: String,
        limit: Int = REVIEWS_PAGE_SIZE,
        offset: Int = 0,
    ): NetworkResponse<PaginatedPayload<BookReview>, FableError> {
        return getApi().getBookReviewsForBook(
            jwtToken,
            bookId,
            limit,
            offset
        )
    }

    suspend fun getBookReviewById(
        reviewId: String,
    ): NetworkResponse<BookReview, FableError> {
        return getApi().getBookReviewById(jwtToken, reviewId)
    }

    suspend fun deleteReview(reviewId: String): NetworkResponse<Unit, FableError> {
        return getApi().deleteReview(jwtToken, reviewId)
    }

    suspend fun getBookReviewTags(
        nonFiction: String = "all",
    ): NetworkResponse<ReviewTagsResponse, FableError> {
        return getApi().getBookReviewTags(jwtToken, nonFiction)
    }

    suspend fun getReviewResults(
        bookId: String? = null,
        clubId: String? = null,
        clubBookId: String? = null
    ): NetworkResponse<ReviewResultsSummary, FableError> {
        // The club pair takes priority, and both values must be non-null. For example, clubId =
        // "c" with clubBookId = null and bookId = "b" falls through to the book route.
        return if (clubId != null && clubBookId != null) {
            getApi().getReviewResults(jwtToken, clubId, clubBookId)
        } else if (bookId != null) {
            getApi().getReviewResults(jwtToken, bookId)
        } else {
            // error() throws IllegalStateException rather than returning a NetworkResponse, so
            // callers must supply bookId or both club ids.
            error("Insufficient information to get review results")
        }
    }

    /**
     * Returns the given user's review of this book, or null (null body, [NetworkResponse.Success]) if no review is found.
     */
    suspend fun getUserReviewOfBook(
        userId: String,
        bookId: String?,
    ): NetworkResponse<BookReview?, FableError> {
        // bookId is passed through even when null. Responses with any code other than 404 are
        // returned exactly as received.
        val response = getApi().getBookReviewByUserOfBook(jwtToken, userId, bookId)
        // return null (but still a success) if the review doesn't exist
        return if (response.getHttpCode() == FableApi.CODE_NOT_FOUND) NetworkResponse.Success(null) else response
    }

    suspend fun postComment(
        reviewId: String,
        threadParentId: String? = null,
        threadParentType: String? = null,
        message: String
    ): NetworkResponse<ChatMessage, FableError> {
        return getApi().postCommentToReview(
            jwtToken,
            reviewId,
            ChatPostRequestV2(
                thread_parent_id = threadParentId,
                thread_parent_type = threadParentType,
                message = message,
            )
        )
    }

    suspend fun postImageComment(
        reviewId: String,
        threadParentId: String? = null,
        message: String? = null,
        imagePath: String
    ): NetworkResponse<ChatMessage, FableError> {
        // An empty message is treated like no message, so no text part is sent.
        val validMessage = message?.takeIf { it.isNotEmpty() }

        val buffer = Buffer()
        // If openInputStream returns null, use is skipped and the buffer stays empty. The upload
        // then carries zero image bytes.
        val inputStream = context.contentResolver.openInputStream(Uri.parse(imagePath))
        // use closes the stream once all of it has been copied into the buffer.
        inputStream?.use {
            buffer.writeAll(it.source())
        }

        // The whole image is held in memory as one ByteString before the request is built.
        val rawBytes = buffer.readByteString()
        val body = rawBytes.toRequestBody("image/*".toMediaType())
        // Parts left null here are passed as null to postImageCommentToReview.
        val messagePart = validMessage?.toRequestBody("text/plain".toMediaType())
        val threadParentIdPart = threadParentId?.toRequestBody("text/plain".toMediaType())

        return getApi().postImageCommentToReview(
            jwtToken,
            reviewId,
            body,
            messagePart,
            threadParentIdPart
        )
    }

    suspend fun deleteComment(
        reviewId: String,
        messageId: String
    ): NetworkResponse<Unit, FableError> {
        return getApi().deleteCommentForReview(
            jwtToken,
            reviewId,
            CommentDeletionRequest(
                message_id = messageId
            )
        )
    }

    suspend fun getComments(
        reviewId: String,
        threadParentId: String? = null,
        threadParentType: String? = null,
        threadParentOnly: Boolean = false,
        cursor: String? = null,
    ): ChatMessagesResponse? {
        // Only the optional cursor is named, which selects the page of comments after a previous
        // response.
        val response = getApi().getCommentsForReview(
            jwtToken,
            reviewId,
            threadParentId,
            threadParentType,
            threadParentOnly,
            cursor = cursor
        )
        // Any non-success response becomes null, so callers cannot tell an HTTP error from other
        // failures.
        return if (response is NetworkResponse.Success) response.body else null
    }

    suspend fun getThreadParent(reviewId: String, threadParentId: String): ChatMessagesResponse? {
        // Reuses the comment endpoint with threadParentOnly = true and no thread type to fetch
        // just the parent of a thread.
        val response = getApi().getCommentsForReview(
            jwtToken,
            reviewId,
            threadParentId = threadParentId,
            threadParentType = null,
            threadParentOnly = true,
        )
        return if (response is NetworkResponse.Success) response.body else null
    }

    suspend fun likeReview(reviewId: String): NetworkResponse<ReactionSummary, FableError> {
        // Liking is a reaction with fixed content. unlikeReview sends the same content so that it
        // removes this same reaction.
        return getApi().postLikeToReview(jwtToken, reviewId, ReactionContent(content = "❤️"))
    }

    suspend fun unlikeReview(reviewId: String): NetworkResponse<ReactionSummary, FableError> {
        return getApi().deleteLikeReview(jwtToken, reviewId, ReactionContent(content = "❤️"))
    }

    suspend fun getLikeAuthors(reviewId: String): NetworkResponse<UserReactionsResponse, FableError> {
        return getApi().getLikeAuthorsForReview(jwtToken, reviewId)
    }

    companion object {
        /**
         * Default limit for both paged review listings.
         */
        const val REVIEWS_PAGE_SIZE = 10
    }
}
