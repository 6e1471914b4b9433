/*
 * Holds one reaction annotation from JSON as a serializable subtype of AnnotationResponse,
 * overriding every inherited field.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When handled polymorphically as AnnotationResponse, "reaction" becomes the type discriminator
 * value in place of the full class name.
 */
@SerialName("reaction")
@Serializable
data class ReactionResponse(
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
): AnnotationResponse()
