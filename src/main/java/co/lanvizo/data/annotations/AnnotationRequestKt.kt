@file:JvmName("AnnotationRequestKt")

package co.lanvizo.data.annotations

/**
 * Returns the type of the annotation based on the instance of the request class.
 * This is a helper method to map request instances to their corresponding annotation common key types.
 */
fun AnnotationRequest.type() = when (this) {
    is ReactionRequest -> AnnotationCommonKey.REACTION_TYPE
    is HighlightRequest -> AnnotationCommonKey.HIGHLIGHT_TYPE
}
