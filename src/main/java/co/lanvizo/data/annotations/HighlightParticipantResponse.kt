/*
 * A serializable participant entry for highlight annotations, supplying ParticipantResponse's
 * properties as constructor values.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization, "highlights" is the type discriminator value; temp_id defaults to
 * null, so input without it still decodes.
 */
@SerialName("highlights")
@Serializable
data class HighlightParticipantResponse(
    override val grouped_annotation_id: String,
    override val user_annotation_id: String?,
    override val user_id: String,
    override val display_name: String,
    override val pic_resize: String,
    override val key: String,
    override val created_at: String,
    override val temp_id: String? = null,
) : ParticipantResponse()
