/*
 * Request body that names a suggestion kind as a plain string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivitySuggestionRequest(val type: String): java.io.Serializable {
    companion object {
        /**
         * Builds the request from a SuggestionType by copying its type string into the request's
         * only field.
         */
        fun build(type: SuggestionType): ActivitySuggestionRequest {
            return ActivitySuggestionRequest(
                type = type.type
            )
        }
    }
}
