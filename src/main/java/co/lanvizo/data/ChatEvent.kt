/*
 * Describes one chat analytics event: title names the action, and the other fields are passed to
 * AnalyticsEvent as a fixed parameter map. Any field left unset still enters the map as an empty
 * string, so every event carries all six keys.
 */
package co.lanvizo.data

data class ChatEvent(
    override val title: String,
    val parentType: String = "",
    val roomId: String = "",
    val messageId: String = "",
    val mediaType: String = "",
    val hasMentions: String = "",
    val notificationType: String = "",
): AnalyticsEvent(
    title,
    mapOf(
        "parent_type" to parentType,
        "room_id" to roomId,
        "message_id" to messageId,
        "media_type" to mediaType,
        "has_mentions" to hasMentions,
        NOTIFICATION_TYPE to notificationType,
    )
){
    companion object {
        const val PARENT_TYPE_MESSAGE = "message"
        const val PARENT_TYPE_HIGHLIGHT = "highlight"
        const val PARENT_TYPE_PROMPT = "discussion_prompt"
        const val PARENT_TYPE_NONE = "none"

        /**
         * NOTIFICATION_TYPE serves as the map key in the constructor above, while the constants
         * after it are values for notificationType.
         */
        const val NOTIFICATION_TYPE = "notification_type"
        const val NOTIFICATION_TYPE_THREAD_REPLY = "thread_reply"
        const val NOTIFICATION_TYPE_CLUB_DIGEST = "club_digest"
        const val NOTIFICATION_TYPE_MARKETING = "marketing"
        const val NOTIFICATION_TYPE_MENTION = "user_mention"

        const val CHANNEL_OPENED = "opened_chat_channel"
        const val THREAD_OPENED = "opened_chat_thread"
        const val POSTED = "posted_chat_message"
        const val TAPPED_NOTIFICATION = "tapped_notification"
        const val URL_OPENED = "opened_url_in_chat"

        /**
         * mediaType is a plain String, so nothing limits it to these values.
         */
        const val MEDIA_TYPE_TEXT = "text"
        const val MEDIA_TYPE_REVIEW = "review"
        const val MEDIA_TYPE_QUOTE = "quote"
        const val MEDIA_TYPE_IMAGE = "image"
    }
}
