package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

/**
 * A rectangle in the reader web view, in dp: origin x, y and its size.
 */
@Serializable
data class RectInfo(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
)
