/*
 * Serializable activity record linking an actor, a subject object and an optional target.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode cleanly; subject uses the JSON key object.
 */
@Serializable
data class ActivityStream(
    val type: String? = null,
    val actor: Actor? = null,
    @SerialName("object")
    val subject: ActivityObject? = null,
    val target: ActivityObject? = null,
): java.io.Serializable
