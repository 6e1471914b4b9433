/*
 * Models one user entry whose fields are all nullable; the JSON key display_name fills
 * displayName.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupChatUserResultResponse(
    val id: String?,
    @SerialName("display_name")
    val displayName: String?,
    val pic: String?
)
