/*
 * Exposes chat messages, message and activity reactions, read markers and club polls as suspend
 * functions that fetch the API client from apiInstance, attach the current jwtToken and return
 * whatever the matching FableApi call returns. Text, quote and poll posts build request objects
 * from the arguments. Image posts first copy the picture from a content URI into memory through
 * the Context's content resolver, then send it and each optional field as separate request bodies.
 * Calls need no set order, since every call asks apiInstance afresh for both the client and the
 * token.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri
import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.Quote
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.ReactionRequest
import kotlinx.serialization.Serializable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.source

/**
 * The Context is used only to open image URIs in postImageChatMessageForRoom. All other methods
 * depend only on apiInstance.
 */
class ChatMessageRepository(
    val context: Context,
    private var apiInstance: FableApiInstance,
) {
    /**
     * A getter rather than a stored value, so each request carries the token apiInstance holds at
     * call time, not one captured at construction.
     */
    private val jwtToken
        get() = apiInstance.jwtToken

    /**
     * Called once per request, so every method gets the client apiInstance provides at that
     * moment.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()

    /**
     * Fetches one message, addressed by club, club book and message ids.
     */
    suspend fun getMessage(
        clubId: String,
        clubBookId: String,
        messageId: String,
    ) = getApi().getMessage(
        jwt = jwtToken,
        clubId = clubId,
        clubBookId = clubBookId,
        messageId = messageId,
    )

    /**
     * roomId and the thread parent fields are optional and passed through as given, including
     * null. The cursor is required, so the caller must supply one even for the first page.
     */
    suspend fun getMessagesForRoomOrThread(
        clubId: String,
        clubBookId: String,
        roomId: String? = null,
        threadParentId: String? = null,
        threadParentType: String? = null,
        threadParentOnly: Boolean = false,
        cursor: String,
    ) = getApi().getMessagesForRoomOrThread(
        jwt = jwtToken,
        clubId = clubId,
        clubBookId = clubBookId,
        roomId = roomId,
        threadParentId = threadParentId,
        threadParentType = threadParentType,
        threadParentOnly = threadParentOnly,
        cursor = cursor,
    )

    /**
     * Looks up who left a given reaction on a message; the reaction string is sent as the API's
     * content argument.
     */
    suspend fun getReactionAuthorsForMessage(
        messageId: String,
        reaction: String,
    ) = getApi().getReactionAuthorsForMessage(
        jwt = jwtToken,
        messageId = messageId,
        content = reaction,
    )

    /**
     * Message reactions are keyed by message id and reaction content. Activity reactions below
     * take only an activity id.
     */
    suspend fun postMessageReaction(
        messageId: String,
        reaction: String,
    ) = getApi().postMessageReaction(
        jwt = jwtToken,
        messageId = messageId,
        request = ReactionRequest(reaction),
    )

    suspend fun deleteMessageReaction(
        messageId: String,
        reactionContent: String,
    ) = getApi().deleteMessageReaction(
        jwt = jwtToken,
        messageId = messageId,
        content = reactionContent,
    )

    suspend fun postReaction(
        activityId: String,
    ) = getApi().postReaction(
        jwt = jwtToken,
        activityId = activityId,
    )

    suspend fun removeReaction(
        activityId: String,
    ) = getApi().removeReaction(
        jwt = jwtToken,
        activityId = activityId,
    )

    /**
     * With the defaults, the request asks for 20 items starting at offset 0.
     */
    suspend fun getReactions(
        activityId: String,
        limit: Int = 20,
        offset: Int = 0,
    ) = getApi().getReactions(
        jwt = jwtToken,
        activityId = activityId,
        limit = limit,
        offset = offset,
    )

    /**
     * Marks the last-read message for a room; only the room id is sent, with no club or book.
     */
    suspend fun updateLastReadMessageForRoom(
        roomId: String,
    ) = getApi().updateLastReadMessage(jwtToken, roomId)

    /**
     * The message text is required here. A null room or thread argument is passed into
     * ChatPostRequestV2 as null.
     */
    suspend fun postChatMessageForRoom(
        clubId: String,
        clubBookId: String,
        roomId: String? = null,
        threadParentId: String? = null,
        threadParentType: String? = null,
        message: String
    ) = getApi().postChatMessageV2(
        jwt = jwtToken,
        clubId = clubId,
        clubBookId = clubBookId,
        request = ChatPostRequestV2(
            message = message,
            thread_parent_id = threadParentId,
            thread_parent_type = threadParentType,
            room_id = roomId,
        ),
    )


    /**
     * Poll payload holding only the answer texts. It is serializable both by kotlinx.serialization
     * and by java.io.
     */
    @Serializable
    data class CreatePollBody (
        val choices: List<String>,
    ) : java.io.Serializable

    /**
     * The poll type is fixed to "multipleTextChoice", and choices go in the data payload in the
     * order given.
     */
    suspend fun createTextPoll(
        clubId: String,
        roomId: String,
        question: String,
        choices: List<String>,
    ) = getApi().createPoll(
        jwt = jwtToken,
        clubId = clubId,
        createPollBodyRequest = FableApi.CreatePollBodyRequest(
            question = question,
            type = "multipleTextChoice",
            data = CreatePollBody(choices = choices),
            room_id = roomId
        )
    )

    /**
     * Book poll payload; the book_ids property name is the serialized field name as written.
     */
    @Serializable
    data class CreateBookPollBody (
        val book_ids: List<String>,
    ) : java.io.Serializable

    @Serializable
    data class BookPollData (
        val book_ids: List<String>,
    ) : java.io.Serializable

    /**
     * Same shape as createTextPoll, but the type is "multipleBookChoice" and the data holds book
     * ids.
     */
    suspend fun createBookPoll(
        clubId: String,
        roomId: String,
        question: String,
        bookIds: List<String>,
    ) = getApi().createBookPoll(
        jwt = jwtToken,
        clubId = clubId,
        createPollBodyRequest = FableApi.CreateBookPollBodyRequest(
            question = question,
            type = "multipleBookChoice",
            data = CreateBookPollBody(book_ids = bookIds),
            room_id = roomId
        )
    )

    suspend fun getPollDetail(
        clubId: String,
        pollId: String,
    ) = getApi().getPollDetails(
        jwt = jwtToken,
        clubId = clubId,
        pollId = pollId,
    )

    suspend fun deletePoll(
        clubId: String,
        pollId: String,
    ) = getApi().deletePoll(
        jwt = jwtToken,
        clubId = clubId,
        pollId = pollId,
    )

    /**
     * The choice id is wrapped in FableApi.Vote; arguments are passed by position.
     */
    suspend fun votePoll(
        clubId: String,
        pollId: String,
        choiceId: String,
    ) = getApi().voteInPoll(jwtToken, clubId, pollId, FableApi.Vote(choiceId))

    /**
     * The offset has no default, so the caller chooses each page of voters.
     */
    suspend fun getVoters(
        clubId: String,
        pollId: String,
        offset: Int,
    ) = getApi().getPollVoters(jwtToken, clubId, pollId, offset)

    suspend fun postImageChatMessageForRoom(
        clubId: String,
        clubBookId: String,
        roomId: String? = null,
        threadParentId: String? = null,
        threadParentType: String? = null,
        message: String? = null,
        imagePath: String,
    ): NetworkResponse<ChatMessage, FableError> {

        // An empty message becomes null, so for example "" sends no message part at all.
        val msg = message?.takeIf { it.isNotEmpty() }
        val imageFileBuffer = Buffer()
        // use closes the stream after copying. If openInputStream returns null, the block is
        // skipped and the buffer stays empty.
        context.contentResolver.openInputStream(Uri.parse(imagePath))?.use {
            imageFileBuffer.writeAll(it.source())
        }
        // Drains the buffer into a ByteString, so the whole image is held in memory before upload.
        val imageByteString = imageFileBuffer.readByteString()
        val imageBody = imageByteString.toRequestBody("image/*".toMediaType())
        // Each optional text field becomes a plain-text body only when non-null; otherwise it
        // stays null.
        val messageBody = msg?.toRequestBody("text/plain".toMediaType())
        val roomIdBody = roomId?.toRequestBody("text/plain".toMediaType())
        val threadParentIdBody = threadParentId?.toRequestBody("text/plain".toMediaType())
        val threadParentTypeBody = threadParentType?.toRequestBody("text/plain".toMediaType())

        return getApi().postImageChatMessageV2(
            jwt = jwtToken,
            clubId = clubId,
            clubBookId = clubBookId,
            image = imageBody,
            message = messageBody,
            threadParentId = threadParentIdBody,
            threadParentType = threadParentTypeBody,
            roomId = roomIdBody,
        )
    }

    suspend fun postQuoteMessageForRoom(
        clubId: String,
        clubBookId: String,
        roomId: String? = null,
        threadParentId: String? = null,
        threadParentType: String? = null,
        message: String? = null,
        quoteText: String,
        quoteTheme: String?,
        heading: String? = null,
        key: String? = null,
        parent: QuoteParent? = null,
    ): NetworkResponse<ChatMessage, FableError> {
        // Same rule as image posts: an empty message is sent as null.
        val msg = message?.takeIf { it.isNotEmpty() }

        // Unlike image posts, the quote goes as a single ChatPostRequestV2 object. A null
        // quoteTheme is sent as "theme1".
        return getApi().postQuoteChatMessageV2(
            jwt = jwtToken,
            clubId = clubId,
            clubBookId = clubBookId,
            request = ChatPostRequestV2(
                quote = Quote(
                    text = quoteText,
                    theme = quoteTheme ?: "theme1",
                    heading = heading,
                    key = key,
                    parent = parent,
                ),
                message = msg,
                thread_parent_id = threadParentId,
                thread_parent_type = threadParentType,
                room_id = roomId,

            ),
        )
    }

    /**
     * Only message.id is read from the ChatMessage; its other fields don't affect the request.
     */
    suspend fun deleteChatMessageForRoom(
        clubId: String,
        clubBookId: String,
        message: ChatMessage,
    ) = getApi().deleteChatMessageV2(
        jwt = jwtToken,
        clubId = clubId,
        clubBookId = clubBookId,
        messageId = message.id,
    )
}
