/*
 * Pairs highlight options, defaulting to a new instance, with a highlight list defaulting to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class HighlightsPayload(
    val options: HighlightOptions? = HighlightOptions(),
    val data: List<HighlightPayload>? = null,
) : java.io.Serializable {
}
