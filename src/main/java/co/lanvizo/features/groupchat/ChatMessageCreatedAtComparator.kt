/*
 * Orders chat messages by ascending created_at value, delegating to Kotlin's compareValues.
 */
package co.lanvizo.features.groupchat

import co.lanvizo.data.ChatMessage

internal class ChatMessageCreatedAtComparator : Comparator<ChatMessage> {
    override fun compare(lhs: ChatMessage, rhs: ChatMessage) =
        compareValues(lhs.created_at, rhs.created_at)
}
