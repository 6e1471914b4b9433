/*
 * Serializable record pairing an annotation id with its text, background and underline colors.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

/**
 * Input may omit underlineColor when decoding, and its default is used.
 */
@Serializable
data class UpdatedAnnotationProperties(
    val id: String,
    val textColor: String,
    val backgroundColor: String,
    val underlineColor: String = "",
)
