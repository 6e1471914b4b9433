/*
 * Lists annotation sub-types; TAB serializes as "tab", the same as its value.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AnnotationSubType(val value: String) {
    @SerialName("tab") TAB("tab")
}
