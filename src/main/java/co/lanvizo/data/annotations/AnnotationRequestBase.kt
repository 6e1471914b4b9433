/*
 * Fields that every annotation request exposes, so reaction and highlight requests can be handled
 * alike.
 */
package co.lanvizo.data.annotations

interface AnnotationRequestBase {
    val book_id: String
    val cfi: String
    val key: ReactionKey?
    val content: String?
    val color: String?
    val annotated_text: String
    val user_annotation_id: String?
    val club_book_ids: List<String?>?
}
