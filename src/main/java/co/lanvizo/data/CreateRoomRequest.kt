/*
 * Room creation payload whose three fields have no defaults, so decoding requires every key.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CreateRoomRequest(
    val name: String,
    val emoji: String,
    val description: String,
) : java.io.Serializable
