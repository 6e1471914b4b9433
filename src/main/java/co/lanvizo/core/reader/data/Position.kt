package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

/**
 * A point in the reader web view, in dp, as the reader script reports a tap.
 */
@Serializable
data class Position(
    val x: Float,
    val y: Float,
)
