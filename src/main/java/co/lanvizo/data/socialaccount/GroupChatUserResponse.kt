/*
 * Models one decoded page of users: a nullable count, nullable next and previous strings, and a
 * required results list.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.Serializable

@Serializable
data class GroupChatUserResponse(
    val count: Int?,
    val next: String?,
    val previous: String?,
    val results: List<GroupChatUserResultResponse>
) : java.io.Serializable
