package co.lanvizo.data.annotations

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class AnnotationResponse : AnnotationResponseBase {
    /**
     * Returns the type of the annotation based on the instance of the response class.
     * This is a helper method to map response instances to their corresponding annotation type strings.
     */
    fun type(): String {
        // These strings match the AnnotationCommonKey keys. Any other subclass, such as
        // UnknownAnnotationResponse, yields unknown.
        return when (this) {
            is ReactionResponse -> "reaction"
            is HighlightResponse -> "highlight"
            else -> "unknown"
        }
    }
}
