/*
 * Models one group chat summary that can be decoded from JSON and serialized by Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * When is_read is missing from the input, it decodes as false.
 */
@Serializable
data class GroupChatSummary(
    val id: String,
    val users: List<ChatUser>,
    val last_message: LastMessagePreview?,
    val is_read: Boolean = false,          // <-- default
    val last_read_at: String?,
    val push_channel: String?
): java.io.Serializable
