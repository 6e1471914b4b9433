/*
 * Sealed base for reaction and highlight requests. Its factory builds a delete request that
 * carries only the user annotation id, with the subclass chosen by the type string.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class AnnotationRequest : AnnotationRequestBase {
    companion object {
        /**
         * Throws IllegalStateException for any type other than the reaction or highlight keys,
         * including "unknown".
         */
        fun createDeleteRequest(type: String, userAnnotationId: String): AnnotationRequest {
            return when (type) {
                // Passes userAnnotationId last, with every other argument empty or null.
                AnnotationCommonKey.REACTION_TYPE.key -> ReactionRequest(
                    "", "", "", null, emptyList(), null, null, userAnnotationId
                )

                AnnotationCommonKey.HIGHLIGHT_TYPE.key -> HighlightRequest(
                    "", "", "", null, emptyList(), null, null, userAnnotationId
                )

                else -> throw IllegalStateException("Unsupported annotation common key")
            }
        }
    }
}
