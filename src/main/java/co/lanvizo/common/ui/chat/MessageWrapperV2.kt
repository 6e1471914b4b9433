/*
 * Wraps a ChatMessage with a club book id and two boolean flags.
 */
package co.lanvizo.common.ui.chat

import co.lanvizo.data.ChatMessage

data class MessageWrapperV2(
    val message: ChatMessage,
    val clubBookId: String,
    val isMessageOwnerOrModerator: Boolean,
    val isImage: Boolean,
)
