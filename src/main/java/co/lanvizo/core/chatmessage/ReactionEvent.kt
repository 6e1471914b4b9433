/*
 * Defines the closed set of reaction actions that message UI reports to a handler, each carrying
 * the id of the target message.
 */
package co.lanvizo.core.chatmessage

import co.lanvizo.data.Reaction

sealed interface ReactionEvent {
    data class OnReactionClick(val messageId: String, val reactionString: String): ReactionEvent
    data class OnMessageReactionClick(val messageId: String, val reaction: Reaction): ReactionEvent
    data class OnMessageReactionLongClick(val messageId: String, val reaction: String): ReactionEvent
    data class OnAddReactionClick(val messageId: String): ReactionEvent
}
