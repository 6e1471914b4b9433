/*
 * Carries a reaction annotation on a book passage, encoded with kotlinx.serialization.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes as ReactionKey.Unknown, but an explicit null stays null; "reaction" tags
 * this subtype in polymorphic output.
 */
@Serializable
@SerialName("reaction")
data class ReactionRequest(
    override val book_id: String,
    override val cfi: String,
    override val annotated_text: String,
    override val key: ReactionKey? = ReactionKey.Unknown,
    override val club_book_ids: List<String>,
    override val color: String?,
    override val content: String?,
    override val user_annotation_id: String?
): AnnotationRequest()
