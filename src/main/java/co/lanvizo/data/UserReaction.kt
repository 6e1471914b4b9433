/*
 * A user reaction record that can be decoded from JSON and stored through Java serialization.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

/**
 * following has no default, so JSON input must include it, even as null.
 */
@Serializable
data class UserReaction(
    val type: String,
    override val id: String,
    val display_name: String,
    val pic: String,
    val created_at: String,
    val following: Boolean?): Identifiable, java.io.Serializable
