/*
 * Repeats ChatUser's fields and adds is_following; it is a separate class, not a ChatUser subtype,
 * so values must be copied between them.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatUserWithFollowingStatus(
    val id: String,
    val display_name: String,
    val pic: String,
    val state: String, // statuses
    val is_creator: Boolean,
    val is_following: Boolean
): java.io.Serializable
