/*
 * Immutable annotation record; the type, book_id, cfi, temp_id, sync_type and updated_at fields
 * are required.
 */
package co.lanvizo.sqldelight

/**
 * updated_at is a String, not a number.
 */
data class Unsynced_annotation(
    val _id: Long,
    val annotation_type: String,
    val club_book_ids: String?,
    val book_id: String,
    val cfi: String,
    val annotated_text: String?,
    val key: String?,
    val temp_id: String,
    val color: String?,
    val sync_type: String,
    val updated_at: String,
    val content: String?
)
