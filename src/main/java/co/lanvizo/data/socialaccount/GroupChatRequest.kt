/*
 * Serializes a list of user ids under the JSON key user_ids.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupChatRequest(
    @SerialName("user_ids")
    val userIds: List<String>
)
