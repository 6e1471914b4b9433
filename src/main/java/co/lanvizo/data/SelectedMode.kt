/*
 * Two modes whose serialized forms, set by SerialName, differ from the constant names.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SelectedMode {
    @SerialName("page_count")
    PAGES,
    @SerialName("percentage")
    PERCENTAGE,
}
