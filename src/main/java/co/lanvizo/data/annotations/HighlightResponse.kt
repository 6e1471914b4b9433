/*
 * Carries one highlight annotation decoded from JSON; every property overrides one declared by
 * AnnotationResponse.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic decoding, a type discriminator of "highlight" selects this class.
 */
@Serializable
@SerialName("highlight")
data class HighlightResponse(
    override val id: String,
    override val key: String?,
    override val cfi: String,
    override val updated_at: String,
    override val annotated_text: String,
    override val book_id: String,
    override val club_book_id: String?,
    override val participant_count: Int,
    override val is_participant: Boolean,
    override val color: String?,
    override val content: String?,
    override val user_annotation_id: String?,
) : AnnotationResponse()
