/*
 * Converts a stored group chat row into GroupChatSummary. Participants are decoded from the
 * chat_participants JSON with the shared Common.json instance, which throws on malformed input.
 * is_read becomes a Boolean through toBoolean.
 */
package co.lanvizo.core

import co.lanvizo.common.Common
import co.lanvizo.data.ChatUser
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.LastMessagePreview
import co.lanvizo.sqldelight.Group_chat
import kotlinx.serialization.decodeFromString

fun Group_chat.transformToGroupChatSummary(): GroupChatSummary {
    return GroupChatSummary(
        id = group_chat_id,
        users = Common.json.decodeFromString<List<ChatUser>>(
            chat_participants,
        ),
        last_message = if (message_id != null)
            LastMessagePreview(message_id, message_text ?: "", message_created_at ?: "")
        else
            null,
        is_read = is_read.toBoolean(),
        last_read_at = last_read_at,
        push_channel = push_channel,
    )
}
