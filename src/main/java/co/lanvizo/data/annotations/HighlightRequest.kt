/*
 * Holds one highlight annotation request (book, cfi, selected text, optional reaction, club book
 * ids, color, content) as a serializable AnnotationRequest subtype.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When serialized polymorphically, this class is identified by the serial name "highlight" instead
 * of its fully qualified class name.
 */
@Serializable
@SerialName("highlight")
data class HighlightRequest(
    override val book_id: String,
    override val cfi: String,
    override val annotated_text: String,
    override val key: ReactionKey?,
    override val club_book_ids: List<String>,
    override val color: String?,
    override val content: String?,
    override val user_annotation_id: String?
) : AnnotationRequest()
