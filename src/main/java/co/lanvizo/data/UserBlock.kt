/*
 * Holds a blocked user with its level and creation string, and its property names serve as the
 * serialized keys.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserBlock(
    val blocked_user: BlockedUser,
    val level: String,
    val created_at: String
)
