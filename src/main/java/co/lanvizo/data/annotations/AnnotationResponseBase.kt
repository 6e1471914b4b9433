/*
 * Fields shared by annotation responses. Unlike requests, key is a plain string and club_book_id
 * is a single optional id rather than a list.
 */
package co.lanvizo.data.annotations

interface AnnotationResponseBase {
    val book_id: String
    val updated_at: String
    val id: String
    val cfi: String
    val key: String?
    val content: String?
    val color: String?
    val annotated_text: String
    val user_annotation_id: String?
    val participant_count: Int
    val is_participant: Boolean
    val club_book_id: String?
}
