/*
 * Serializable model carrying one profile picture value as a string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePicResponse(
    val pic: String
)
