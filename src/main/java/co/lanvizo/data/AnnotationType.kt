/*
 * Enumerates annotation kinds; each entry's SerialName equals its value string, so the JSON name
 * and value always agree.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AnnotationType(val value: String) {
    @SerialName("highlight") HIGHLIGHT("highlight"),
    @SerialName("reaction") REACTION("reaction"),
    @SerialName("note") NOTE("note"),
    @SerialName("annotation") ANNOTATION("annotation")
}
