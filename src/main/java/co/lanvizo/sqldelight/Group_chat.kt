/*
 * Holds one group chat record as immutable values; every message and read-state field is nullable,
 * so it may be empty.
 */
package co.lanvizo.sqldelight

data class Group_chat(
    val group_chat_id: String,
    val chat_participants: String,
    val message_id: String?,
    val message_text: String?,
    val message_created_at: String?,
    val status: String?,
    val last_read_at: String?,
    val is_read: Long?,
    val push_channel: String?
)
