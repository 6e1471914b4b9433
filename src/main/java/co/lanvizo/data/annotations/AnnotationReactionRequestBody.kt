/*
 * Serializable reaction payload for annotated book text. When no key is supplied, key defaults to
 * ReactionKey.Unknown.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationReactionRequestBody(
    val book_id: String,
    val cfi: String,
    val annotated_text: String,
    val type: String,
    val key: ReactionKey? = ReactionKey.Unknown,
    val club_book_ids: List<String>
)
