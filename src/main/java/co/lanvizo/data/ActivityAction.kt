/*
 * Describes an activity action by type, path, label and color, all null by default, so partial
 * JSON still decodes.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityAction(
    val type: String? = null,
    val path: String? = null,
    val label: String? = null,
    val color: String? = null
) : java.io.Serializable {
    /**
     * Known string values for type and color.
     */
    companion object {
        const val TYPE_DEEP_LINK = "DeepLink"
        const val COLOR_WHITE = "white"
        const val COLOR_BLACK = "black"
    }
}
