/*
 * One page of chat messages with prev and next markers and a count.
 */
package co.lanvizo.data

import co.lanvizo.utils.extractCursorKey
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesResponse(
    val prev: String? = null,
    val next: String? = null,
    val count: Int = 0,
    val results: List<ChatMessage>
) : java.io.Serializable {
    /**
     * Null whenever next is null; otherwise extractCursorKey derives it from next.
     */
    val nextCursor: String? get() = next?.extractCursorKey()
}
