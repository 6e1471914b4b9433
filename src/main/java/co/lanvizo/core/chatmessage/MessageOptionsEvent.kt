/*
 * Events raised from a chat message's options dialog, each carrying the ChatMessage it acts on;
 * being a sealed RoomEvent subtype lets a `when` over them be exhaustive.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.ChatMessage

sealed class MessageOptionsEvent: RoomEvent()  {
    /**
     * A singleton, since dismissing carries no data.
     */
    object OnDismissDialog : MessageOptionsEvent()
    data class OnCopyCommentTextClick(val message: ChatMessage) : MessageOptionsEvent()
    data class OnReportUserOrContentClick(val message: ChatMessage) : MessageOptionsEvent()
    data class OnDeleteMessageClick(val message: ChatMessage) : MessageOptionsEvent()
    data class OnPreviewInReaderClick(val message: ChatMessage): MessageOptionsEvent()
    /**
     * Also carries an already formatted string with the message.
     */
    data class OnBlockUser(val message: ChatMessage, val formattedBlockString: String): MessageOptionsEvent()
}
