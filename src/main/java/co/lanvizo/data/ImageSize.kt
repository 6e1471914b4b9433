/*
 * Serializable width and height pair, also usable with Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ImageSize(val width: Int, val height: Int) : java.io.Serializable
