/*
 * Wraps the FableApi client for book lists, list membership, list comments and likes, finished
 * books, and reading and reread statuses. Each method gets the API from apiInstance, reads the
 * current JWT from it and forwards the call. Most methods return the NetworkResponse unchanged, so
 * callers handle success and FableError themselves; the two comment-reading methods instead turn
 * any non-success into null. Some methods build the request body on the way: list create and edit
 * fill in defaults, the image comment reads the picture through the Context into multipart parts,
 * and the reading-status patch is encoded to JSON here.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri
import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookListPrivacyUpdatePayload
import co.lanvizo.data.BookListRequest
import co.lanvizo.data.BookSummary
import co.lanvizo.data.BooksForUserListV2Payload
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.CreateEditBookListRequest
import co.lanvizo.data.MediaType
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.ReactionContent
import co.lanvizo.data.ReactionSummary
import co.lanvizo.data.ReadingStatusRequest
import co.lanvizo.data.ReadingStatusResponse
import co.lanvizo.data.RereadsReadingStatus
import co.lanvizo.data.RereadsReadingStatusRequest
import co.lanvizo.data.RereadsReadingStatusResponse
import co.lanvizo.data.UserBookListPayloadEntry
import co.lanvizo.data.UserBookListV2Payload
import co.lanvizo.data.UserReactionsResponse
import co.lanvizo.data.request.CommentDeletionRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.source

/**
 * Every method except postImageComment is open, so a subclass can override it. The Context is used
 * only to open image content for postImageComment.
 */
open class BookListRepository constructor(
    private val context: Context,
    private var apiInstance: FableApiInstance,
) {

    /**
     * A getter rather than a stored value, so each request reads whatever token apiInstance holds
     * at call time.
     */
    private val jwtToken get() = apiInstance.jwtToken
    /**
     * Suspends on every call; each method fetches the API here before it sends its request.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()

    /**
     * Defaults to MediaType.all, whereas the per-book variant below defaults to MediaType.book.
     */
    open suspend fun getUserBookListsV2 (
        userId: String,
        limit: Int = 20,
        offset: Int = 0,
        mediaType: MediaType = MediaType.all,
    ): NetworkResponse<UserBookListV2Payload, FableError> {
        return getApi().getUserBookListsV2(jwtToken, userId, limit, offset, mediaType)
    }

    open suspend fun getRereadsReadingStatus (
        bookId: String,
        limit: Int = 20,
    ): NetworkResponse<PaginatedPayload<RereadsReadingStatus>, FableError> {
        // Only limit is passed by name; any other parameters keep the API method's own defaults.
        return getApi().getRereadsReadingStatus(jwtToken, bookId, limit = limit)
    }

    open suspend fun updateRereadsReadingStatus (
        bookId: String,
        statusId: String,
    ): NetworkResponse<PaginatedPayload<RereadsReadingStatus>, FableError> {
        return getApi().getRereadsReadingStatus(jwtToken, bookId)
    }

    open suspend fun getUserBookListsForBookV2 (
        userId: String,
        bookId: String,
        limit: Int = 20,
        offset: Int = 0,
        mediaType: MediaType = MediaType.book,
    ): NetworkResponse<UserBookListV2Payload, FableError> {
        // Same paging defaults as getUserBookListsV2 (20 items from offset 0), scoped to lists for
        // one book.
        return getApi().getUserBookListsForBookV2(jwtToken, userId, bookId, limit, offset, mediaType)
    }

    open suspend fun searchBooksForUserListV2 (
        userId: String,
        listId: String,
        limit: Int = 20,
        offset: Int = 0,
        query: String? = null,
        rereads: Boolean? = null,
    ): NetworkResponse<BooksForUserListV2Payload, FableError> {
        // A null query or rereads is passed through as null rather than replaced with a default.
        return getApi().searchBooksForUserListV2(jwtToken, userId, listId, limit, offset, query, rereads = rereads)
    }

    open suspend fun getBooksForNextPage (
        url: String,
    ): NetworkResponse<BooksForUserListV2Payload, FableError> {
        // Uses the url-taking overload, so the next page is whatever full URL the caller passes,
        // with no limit or offset added here.
        return getApi().getBooksForUserListV2(jwtToken, url)
    }

    open suspend fun getBooksForUserListV2 (
        userId: String,
        listId: String,
        limit: Int = 20,
        offset: Int = 0,
        ordering: String? = null,
        genreIds: List<String>? = null,
        seriesGenreIds: List<String>? = null,
        finishedReading: String? = null,
        rereads: Boolean? = null,
    ): NetworkResponse<BooksForUserListV2Payload, FableError> {
        // Named arguments are needed because the order differs from this method's parameters:
        // finishedReading is listed before the genre filters.
        return getApi().getBooksForUserListV2(
            jwt = jwtToken,
            userId = userId,
            listId = listId,
            limit = limit,
            offset = offset,
            ordering = ordering,
            finishedReading = finishedReading,
            genreIds = genreIds,
            seriesGenreIds = seriesGenreIds,
            rereads = rereads,
        )
    }

    open suspend fun getFinishedBooks(
        userId: String,
        year: Int?,
        limit: Int = FableApi.FINISHED_BOOKS_PAGE_SIZE,
        offset: Int = 0,
    ): NetworkResponse<PaginatedPayload<BookSummary>, FableError> {

        // The page size defaults to the API's FINISHED_BOOKS_PAGE_SIZE, and a null year is
        // forwarded as is.
        return getApi().getFinishedBooks(jwtToken, userId, year, limit, offset)
    }

    open suspend fun createBookList (
        userId: String,
        listTitle: String,
        mediaType: MediaType?,
        listDescription: String?,
        privacy: String
    ): NetworkResponse<UserBookListPayloadEntry, FableError> {
        // Missing values are filled before sending: a null description becomes an empty string and
        // a null mediaType becomes "book". For example, mediaType = null with description = null
        // sends media_type "book" and description "".
        return getApi().createBookList (
            jwt = jwtToken,
            userId = userId,
            request = CreateEditBookListRequest(
                name = listTitle,
                description = listDescription ?: "",
                privacy = privacy,
                media_type = mediaType?.name ?: "book",
            )
        )
    }

    open suspend fun getBookList (
        listId: String,
    ): NetworkResponse<UserBookListPayloadEntry, FableError> {
        return getApi().getBookList(jwtToken, listId)
    }

    open suspend fun editBookList (
        userId: String,
        listId: String,
        listTitle: String,
        listDescription: String?,
        privacy: String,
        mediaType: String,
    ): NetworkResponse<UserBookListPayloadEntry, FableError> {
        // Unlike createBookList, mediaType is already a string and is sent with no fallback; only
        // a null description is turned into an empty string.
        return getApi().editBookList(
            jwt = jwtToken,
            userId = userId,
            listId = listId,
            request = CreateEditBookListRequest(
                name = listTitle,
                description = listDescription ?: "",
                privacy = privacy,
                media_type = mediaType,
            )
        )
    }

    open suspend fun deleteBookList (
        userId: String,
        listId: String,
    ): NetworkResponse<Unit, FableError> {
        return getApi().deleteBookList(
            jwt = jwtToken,
            userId = userId,
            listId = listId,
        )
    }

    open suspend fun addBookToBookLists (
        userId: String,
        addListIds: List<String>,
        removeListIds: List<String>? = null,
        bookId: String,
    ): NetworkResponse<Unit, FableError> {
        // A single MultiSelect request both adds the book to addListIds and, through exclude_from,
        // names the lists to take it out of. For example, removeListIds = emptyList() sends
        // exclude_from as null, the same as leaving it out.
        return getApi().addBookToBookLists(
            jwt = jwtToken,
            userId = userId,
            request = BookListRequest.MultiSelect(
                book_id = bookId,
                book_list_ids = addListIds,
                // an empty removal list is sent as null
                exclude_from = if (removeListIds.isNullOrEmpty()) null else removeListIds,
            ),
        )
    }

    /**
     * Removes the book from one named list, while removeBookFromLibrary sends a RemoveFromLibrary
     * body that carries only the book id.
     */
    open suspend fun removeBookFromBookList (
        userId: String,
        listId: String,
        bookId: String,
    ): NetworkResponse<Unit, FableError> {
        return getApi().removeBookFromBookList(
            jwt = jwtToken,
            userId = userId,
            listId = listId,
            bookId = bookId,
        )
    }

    open suspend fun removeBookFromLibrary (
        userId: String,
        bookId: String,
    ): NetworkResponse<Unit, FableError> {
        return getApi().removeBookFromLibrary(
            jwt = jwtToken,
            userId = userId,
            request = BookListRequest.RemoveFromLibrary(
                book_id = bookId,
            ),
        )
    }

    open suspend fun updateBookListPrivacy (
        userId: String,
        listId: String,
        privacy: String,
    ): NetworkResponse<Unit, FableError> {
        // The new privacy string is wrapped in a BookListPrivacyUpdatePayload body; the list is
        // named by userId and listId.
        return getApi().updateBookListPrivacy(
            jwt = jwtToken,
            userId = userId,
            listId = listId,
            privacyPayload = BookListPrivacyUpdatePayload(privacy = privacy)
        )
    }

    /**
     * Returns the response body only on NetworkResponse.Success, and null for any other result, so
     * the caller cannot tell an error from an empty result.
     */
    open suspend fun getComments(
        listId: String,
        threadParentId: String? = null,
        threadParentType: String? = null,
        threadParentOnly: Boolean = false,
        cursor: String? = null,
    ): ChatMessagesResponse? {
        val response = getApi().getCommentsForBookList(
            jwt = jwtToken,
            listId = listId,
            threadParentId = threadParentId,
            threadParentType = threadParentType,
            threadParentOnly = threadParentOnly,
            cursor = cursor,
        )
        return when (response) {
            is NetworkResponse.Success -> response.body
            else -> null
        }
    }

    /**
     * A shortcut for getComments that fixes threadParentOnly to true and threadParentType to null
     * and passes no cursor. Any non-success result likewise gives null.
     */
    open suspend fun getThreadParent(
        listId: String,
        threadParentId: String? = null,
    ): ChatMessagesResponse? {
        val response = getApi().getCommentsForBookList(
            jwt = jwtToken,
            listId = listId,
            threadParentId = threadParentId,
            threadParentType = null,
            threadParentOnly = true,
        )
        return when (response) {
            is NetworkResponse.Success -> response.body
            else -> null
        }
    }

    /**
     * Sends a JSON body; threadParentId and threadParentType stay null for a top-level comment.
     */
    open suspend fun postComment(
        bookListId: String,
        threadParentId: String? = null,
        threadParentType: String? = null,
        message: String,
    ): NetworkResponse<ChatMessage, FableError> {
        return getApi().postCommentToBookList(
            jwt = jwtToken,
            bookListId = bookListId,
            request = ChatPostRequestV2(
                message = message,
                thread_parent_id = threadParentId,
                thread_parent_type = threadParentType,
            ),
        )
    }

    /**
     * Sends a multipart request; unlike postComment it has no thread parent type.
     */
    suspend fun postImageComment(
        bookListId: String,
        threadParentId: String? = null,
        message: String? = null,
        imagePath: String,
    ): NetworkResponse<ChatMessage, FableError> {
        // Reads the whole image into memory. If openInputStream returns null, nothing is written,
        // so an empty image part is sent.
        val buffer = Buffer().also { buffer ->
            context.contentResolver.openInputStream(Uri.parse(imagePath))?.use {
                buffer.writeAll(it.source())
            }
        }

        // A null or empty message becomes a null part, so "" is left out instead of being sent as
        // an empty text field.
        val messageBody = message?.takeIf { it.isNotEmpty() }?.toRequestBody("text/plain".toMediaType())
        // Only a null threadParentId is left out; an empty string is still sent as a text part.
        val threadParentIdBody = threadParentId?.toRequestBody("text/plain".toMediaType())
        val imageContent = buffer.readByteString().toRequestBody("image/*".toMediaType())

        return getApi().postImageCommentToBookList(
            jwt = jwtToken,
            bookListId = bookListId,
            image = imageContent,
            message = messageBody,
            threadParentId = threadParentIdBody,
        )
    }

    open suspend fun deleteComment(
        bookListId: String,
        messageId: String,
    ): NetworkResponse<Unit, FableError> {
        return getApi().deleteCommentForBookList(
            jwt = jwtToken,
            bookListId = bookListId,
            request = CommentDeletionRequest(messageId)
        )
    }

    open suspend fun likeBookList(
        bookListId: String,
    ): NetworkResponse<ReactionSummary, FableError> {
        // The reaction is always the heart emoji; unlikeBookList sends the same content so both
        // calls refer to the same reaction.
        return getApi().postLikeToBookList(
            jwt = jwtToken,
            bookListId = bookListId,
            reaction = ReactionContent(content = "❤️"),
        )
    }

    open suspend fun unlikeBookList(
        bookListId: String,
    ): NetworkResponse<ReactionSummary, FableError> {
        // The list id is passed in the parameter named messageId, as getLikeAuthors does too.
        return getApi().deleteLikeBookList(
            jwt = jwtToken,
            messageId = bookListId,
            reaction = ReactionContent(content = "❤️"),
        )
    }

    open suspend fun getLikeAuthors(
        bookListId: String,
    ): NetworkResponse<UserReactionsResponse, FableError> {
        return getApi().getLikeAuthorsForBookList(
            jwt = jwtToken,
            messageId = bookListId,
        )
    }

    open suspend fun createRereadsReadingStatus (
        bookId: String,
        readingStatus: List<RereadsReadingStatus>,
    ): NetworkResponse<RereadsReadingStatusResponse, FableError> {
        // All given statuses go out in one request body; an empty list is sent as is.
        return getApi().postRereadsReadingStatus(
            jwt = jwtToken,
            bookId = bookId,
            request = RereadsReadingStatusRequest(
                reading_statuses = readingStatus,
            )
        )
    }

    open suspend fun updateRereadsReadingStatus (
        bookId: String,
        rereadsReadingStatus: RereadsReadingStatus,
    ): NetworkResponse<Unit, FableError> {
        // The status id in the request comes from the object's own id, and the whole object is
        // sent as the body.
        return getApi().updateRereadsReadingStatus(
            jwt = jwtToken,
            bookId = bookId,
            statusId = rereadsReadingStatus.id,
            request = rereadsReadingStatus,
        )
    }

    open suspend fun deleteRereadsReadingStatus (
        bookId: String,
        statusId: String,
    ): NetworkResponse<Unit, FableError> {
        return getApi().deleteRereadsReadingStatus(
            jwt = jwtToken,
            bookId = bookId,
            statusId = statusId,
        )
    }

    open suspend fun updateReadingStatus(
        userId: String,
        bookId: String,
        bookStartedAt: String?,
        bookFinishedAt: String?,
    ): NetworkResponse<ReadingStatusResponse, FableError> {
        // The body is encoded here with Common.noDefaultsJson and sent as a raw UTF-8 JSON
        // RequestBody rather than as a typed object. Either date may be null.
        return getApi().patchReadingStatus(
            jwt = jwtToken,
            userId = userId,
            bookId = bookId,
            request = Common.noDefaultsJson.encodeToString(
                ReadingStatusRequest.serializer(),
                ReadingStatusRequest(
                    book_started_at = bookStartedAt,
                    book_finished_at = bookFinishedAt,
                )
            ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
        )
    }

}
