/*
 * Optional type and name strings, null by default, serializable by both kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityAttribution(
    val type: String? = null,
    val name: String? = null
) : java.io.Serializable {

    /**
     * Known type values; the type field itself accepts any string.
     */
    companion object {
        const val TYPE_COLOR: String = "Color"
        const val TYPE_PERSON: String = "Person"
    }
}
