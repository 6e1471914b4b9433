/*
 * Decodes a participant whose polymorphic type discriminator is "unknown", carrying only the
 * fields shared with other ParticipantResponse variants.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * temp_id defaults to null, so JSON that omits it still decodes.
 */
@Serializable
@SerialName("unknown")
data class UnknownParticipantResponse(
    override val grouped_annotation_id: String,
    override val user_annotation_id: String?,
    override val user_id: String,
    override val display_name: String,
    override val pic_resize: String,
    override val key: String,
    override val created_at: String,
    override val temp_id: String? = null,
) : ParticipantResponse()
