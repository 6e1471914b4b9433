/*
 * Decoded chat room reply whose fields all default to null, so any missing key still decodes.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CreateChatRoomResponse(
    val id: String? = null,
    val name: String? = null,
    val emoji: String? = null,
    val description: String? = null,
) : java.io.Serializable
