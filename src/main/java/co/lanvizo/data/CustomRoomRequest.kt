/*
 * Wraps a single optional message_id that defaults to null when its key is absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CustomRoomRequest(
    val message_id: String? = null,
) : java.io.Serializable
