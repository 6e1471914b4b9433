/*
 * Immutable annotation record with book, cfi position, text and participant count; data-class
 * equality compares every field, including _id.
 */
package co.lanvizo.sqldelight

data class Grouped_annotation_unique(
    val _id: Long,
    val id: String,
    val book_id: String,
    val club_book_id: String?,
    val cfi: String,
    val annotated_text: String?,
    val key: String?,
    val color: String?,
    val participant_count: Long,
    val is_participant: Long?,
    val type: String,
    val updated_at: String,
    val content: String?,
    val user_annotation_id: String?
)
