package co.lanvizo.data.annotations

/**
 * Every member is a String; only temp_id and user_annotation_id may be null.
 */
interface ParticipantResponseBase {
    val temp_id: String?
    val display_name: String
    val pic_resize: String
    val created_at: String
    val key: String
    val user_annotation_id: String?
    val grouped_annotation_id: String
    val user_id: String
}
