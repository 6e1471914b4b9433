/*
 * Sealed base for participant payloads; type() labels each instance by its subclass.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.Serializable

@Serializable
sealed class ParticipantResponse : ParticipantResponseBase {
    /**
     * Subclasses not matched here return "unknown".
     */
    fun type(): String = when (this) {
        is ReactionParticipantResponse -> "reaction"
        is HighlightParticipantResponse -> "highlight"
        else -> "unknown"
    }
}
