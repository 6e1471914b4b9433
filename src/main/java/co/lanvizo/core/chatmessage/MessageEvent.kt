/*
 * User actions on a single chat message, each carrying the message it refers to, raised as a kind
 * of room event.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.ChatMessage

sealed class MessageEvent : RoomEvent() {
    class OnAttachmentClick(val message: ChatMessage) : MessageEvent()
    data class OnMessageAuthorClick(val message: ChatMessage) : MessageEvent()
    data class OnMessageLongClick(val message: ChatMessage) : MessageEvent()
}
