/*
 * Serializable selection rectangle given as four float edge coordinates.
 */
package co.lanvizo.fablereader.ui.reader2

import kotlinx.serialization.Serializable

@Serializable
data class SelectionRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
)
