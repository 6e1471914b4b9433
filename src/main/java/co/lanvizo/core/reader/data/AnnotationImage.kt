/*
 * Serializable value pairing an image url with integer width and left margin.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationImage(
    val url: String,
    val width: Int,
    val marginLeft: Int,
)
