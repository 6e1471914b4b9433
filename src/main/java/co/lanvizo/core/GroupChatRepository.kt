/*
 * Wraps the group chat endpoints of FableApi, adding the current JWT token to each call. Every
 * public method gets the API client through getApi() and passes the token as the first argument.
 * It returns the NetworkResponse unchanged, so callers handle success and FableError themselves.
 * The image upload is the only method that builds its request bodies here: it reads the image from
 * a content URI into memory and sends an optional text part with it.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatMessagesResponse
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.ChatUserWithFollowingStatus
import co.lanvizo.data.GroupChatInboxResponse
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.request.CommentDeletionRequest
import co.lanvizo.data.socialaccount.GroupChatRequest
import co.lanvizo.data.socialaccount.GroupChatUserResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer
import okio.source

class GroupChatRepository(
    val context: Context,
    var apiInstance: FableApiInstance
) {
    /**
     * Suspends on each call. Because apiInstance is a var, replacing it sends all later calls to
     * the new instance's client and token.
     */
    private suspend fun getApi(): FableApi = apiInstance.get()

    /**
     * Read fresh from apiInstance on every access rather than cached, so a replaced instance's
     * token is used at once.
     */
    private val jwtToken: String
        get() = apiInstance.jwtToken

    suspend fun getGroupChats(offset: Int): NetworkResponse<GroupChatInboxResponse, FableError> {
        return getApi().getGroupChatListForUser(
            jwtToken,
            offset = offset
        )
    }
    suspend fun getGroupChatById(groupChatId: String): NetworkResponse<GroupChatSummary,
            FableError> {
        return getApi().getGroupChatById(jwtToken, groupChatId)
    }
    suspend fun getInvitedGroupChats(): NetworkResponse<GroupChatInboxResponse, FableError> {
        // Asks for the user's group chats with the fixed state string "invited" rather than the
        // full inbox.
        return getApi().getGroupChatListForUserAndState(jwtToken, "invited")
    }
    suspend fun searchGroupChatUsers(offset: Int = 0): NetworkResponse<GroupChatUserResponse,
            FableError> {
        // Same endpoint as querySearchGroupChatUsers, but with a null searchTerm, so no search
        // text is sent.
        return getApi().queryGroupChatUsers(jwtToken, offset = offset, searchTerm = null)
    }
    suspend fun querySearchGroupChatUsers(offset: Int = 0, query: String): NetworkResponse<GroupChatUserResponse, FableError> {
        return getApi().queryGroupChatUsers(jwtToken, offset = offset, searchTerm = query)
    }
    suspend fun queryExistingGroupChatUsers(offset: Int = 0, query: String? = null, groupChatId: String): NetworkResponse<GroupChatUserResponse, FableError> {
        // hideMembers is always true here, so results are filtered against the given group chat's
        // current members.
        return getApi().queryExistingGroupChatUsers(
            jwtToken,
            offset = offset,
            searchTerm = query,
            groupChatId = groupChatId,
            hideMembers = true
        )
    }
    suspend fun createGroupChat(
        userIds: List<String>
    ): NetworkResponse<GroupChatSummary, FableError> {
        // The ids are wrapped in a GroupChatRequest as given. An empty or duplicated list is
        // passed to the server unchanged.
        return getApi().createGroupChat(jwtToken, GroupChatRequest(userIds))
    }
    suspend fun updateReadStatus(groupChatId: String): NetworkResponse<Unit,
            FableError> {
        return getApi().updateGroupChatReadStatus(jwtToken, groupChatId)
    }

    suspend fun addMembersToGroupChat(
        userIds: List<String>, groupChatId: String
    ): NetworkResponse<GroupChatSummary, FableError> {
        return getApi().addMembersToGroupChat(jwtToken, groupChatId, GroupChatRequest(userIds))
    }

    suspend fun getAllMembersOfGroupChat(
        groupChatId: String
    ): NetworkResponse<PaginatedPayload<ChatUserWithFollowingStatus>, FableError> {
        return getApi().getAllMembersToGroupChat(jwtToken, groupChatId)
    }

    /**
     * The cursor is forwarded as is, including null.
     */
    suspend fun getMessagesForGroupChat(
        groupChatId: String, cursor: String?
    ): NetworkResponse<ChatMessagesResponse, FableError> {
        return getApi().getMessagesForGroupChat(jwtToken, groupChatId, cursor)
    }

    suspend fun postGroupChatMessage(
        groupChatId: String, message: ChatPostRequestV2
    ): NetworkResponse<ChatMessage, FableError> {
        return getApi().postGroupChatMessage(jwtToken, groupChatId, message)
    }

    suspend fun postImageGroupChatMessage(
        groupChatId: String, message: String? = null, imagePath: String
    ): NetworkResponse<ChatMessage, FableError> {
        // An empty caption becomes null, so no text part is sent. For example, "" gives null and
        // then a null messageAsRequestBody, while "hi" gives a text/plain part.
        val nullableMessage = message?.ifEmpty { null }
        val buffer = Buffer()
        context.contentResolver.openInputStream(Uri.parse(imagePath))?.use { inputStream ->
            buffer.writeAll(inputStream.source())
        }
        val requestBody = buffer.readByteString().toRequestBody(
            "image/*".toMediaType()
        )
        val messageAsRequestBody = nullableMessage?.toRequestBody("text/plain".toMediaType())
        return getApi().postImageGroupChatMessage(
            jwtToken, groupChatId, requestBody, messageAsRequestBody
        )
    }

    suspend fun deleteGroupChatMessage(
        groupChatId: String, commentId: String
    ): NetworkResponse<Unit, FableError> {
        // The message id is sent in a CommentDeletionRequest body rather than in the path.
        return getApi().deleteGroupChatMessage(
            jwtToken, groupChatId, CommentDeletionRequest(commentId)
        )
    }

    suspend fun deleteGroupChat(groupChatId: String): NetworkResponse<Unit, FableError> {
        return getApi().deleteGroupChat(jwtToken, groupChatId)
    }
    suspend fun changeMemberStatus(groupChatId: String, userId: String, status: String): NetworkResponse<Unit,
            FableError> {
        // The status string becomes a raw request body with no media type given.
        return getApi().changeGroupChatMemberStatus(jwtToken, groupChatId, userId, status.toRequestBody())
    }
}
