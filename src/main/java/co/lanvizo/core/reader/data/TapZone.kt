/*
 * Serializable pair of optional left and right tap areas, both null by default.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class TapZone(
    val left: Size? = null,
    val right: Size? = null,
)
