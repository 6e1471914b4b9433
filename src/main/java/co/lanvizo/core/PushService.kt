/*
 * Declares the contract for a realtime push connection and the event types it delivers. Callers
 * connect, then subscribe per channel id with a callback that receives a typed event plus its
 * decoded payload. Reconnect listeners can be registered and cleared. Each nested enum maps a wire
 * event string to a constant through its from function, which returns null for a string it does
 * not know.
 */
package co.lanvizo.core

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.UserActivity

interface PushService {
    suspend fun connect()
    fun disconnect()
    fun isConnected(): Boolean
    fun setConnected(connected: Boolean)

    fun subscribeToChatChannel(
        channelId: String,
        callback: (type: ChatMessageType, data: ChatMessage) -> Unit
    )

    fun subscribeToActivityChannel(
        channelId: String,
        callback: (type: ActivityUpdateType, data: UserActivity) -> Unit
    )

    fun subscribeToGroupActivityChannel(
        channelId: String,
        callback: (type: GroupActivityType, data: GroupChatSummary) -> Unit
    )

    fun subscribeToGroupChatChannel(
        channelId: String,
        callback: (type: GroupChatMessageType, data: ChatMessage) -> Unit
    )

    fun addReconnectListener(onReconnect: () -> Unit)
    fun clearReconnectListeners()

    enum class ChatMessageType(val text: String) {
        CREATED("chat.message.created"),
        UPDATED("chat.message.updated"),
        DELETED("chat.message.deleted");

        companion object {
            /**
             * The match is exact and case-sensitive, so "chat.message.created" maps to CREATED,
             * while "Chat.Message.Created" or any unlisted string returns null.
             */
            fun from(value: String): ChatMessageType? {
                return entries.find { it.text == value }
            }
        }
    }

    enum class ActivityUpdateType(val text: String) {
        NOTIFICATION_CREATED("notification.created"),
        ACTIVITY_CREATED("activity.feed.created");

        companion object {
            fun from(value: String): ActivityUpdateType? {
                return entries.find { it.text == value }
            }

            /**
             * Lets callers split activity updates into notification events and feed events by
             * checking set membership instead of comparing constants directly.
             */
            fun setOfNotificationTypes(): Set<ActivityUpdateType> {
                return setOf(
                    NOTIFICATION_CREATED
                )
            }

            fun setOfActivityFeedTypes(): Set<ActivityUpdateType> {
                return setOf(
                    ACTIVITY_CREATED,
                )
            }
        }
    }

    enum class GroupActivityType(val text: String) {
        CREATED("group.chat.created"),
        UPDATED("group.chat.updated"),
        DELETED("group.chat.deleted"),
        ;

        companion object {
            fun from(value: String): GroupActivityType? {
                // values() builds a fresh array on each call but matches the same way as entries
                // in the other enums.
                return values().find { it.text == value }
            }
        }
    }

    /**
     * These strings have no "chat." prefix, so from("chat.message.created") returns null here even
     * though ChatMessageType accepts it.
     */
    enum class GroupChatMessageType(val text: String) {
        CREATED("message.created"),
        UPDATED("message.updated"),
        DELETED("message.deleted");

        companion object {
            fun from(value: String): GroupChatMessageType? {
                return values().find { it.text == value }
            }
        }
    }

}
