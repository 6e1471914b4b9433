/*
 * Holds an invite's fields for kotlinx.serialization decoding, and can also be Java-serialized.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the input decode to null.
 */
@Serializable
data class CreateClubInviteResponse(
    val id: String? = null,
    val url: String? = null,
    val created_at: String? = null,
    val inviter: User? = null,
    val invitee: User? = null,
    val one_time_user: Boolean? = null,
    val invitee_id:String? = null
) : java.io.Serializable
