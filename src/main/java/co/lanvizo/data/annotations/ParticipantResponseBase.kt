package co.lanvizo.data.annotations

/**
 * Every member is a non-null String, so each implementer must always supply a value.
 */
interface ParticipantResponseBase {
    val temp_id: String
    val display_name: String
    val pic_resize: String
    val created_at: String
    val key: String
    val user_annotation_id: String
    val grouped_annotation_id: String
    val user_id: String
}
