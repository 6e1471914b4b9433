/*
 * Holds one participant's reaction as a serializable record that supplies every field
 * ParticipantResponse declares.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When ParticipantResponse is serialized polymorphically, the name "reaction" marks this subtype;
 * temp_id defaults to null, so input may omit it.
 */
@Serializable
@SerialName("reaction")
data class ReactionParticipantResponse(
    override val grouped_annotation_id: String,
    override val user_annotation_id: String?,
    override val user_id: String,
    override val display_name: String,
    override val pic_resize: String,
    override val key: String,
    override val created_at: String,
    override val temp_id: String? = null
) : ParticipantResponse()
