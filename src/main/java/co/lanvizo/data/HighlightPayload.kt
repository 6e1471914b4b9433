/*
 * Carries one text annotation's chapter, offsets, style and text, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts missing keys; the snake_case property names
 * are used as the serialized keys.
 */
@Serializable
data class HighlightPayload(
    val annotation_type: String? = null,
    val chapter: Int? = null,
    val end_offset: Int? = null,
    val id: String? = null,
    val instance_index: Int? = null,
    val start_offset: Int? = null,
    val style: String? = null,
    val text: String? = null
) : java.io.Serializable
