/*
 * Holds a user's id with optional picture, display name, pronouns and editor flag, serializable
 * through kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class SmallFableUser(
    val id: String,
    val pic: String? = null,
    val display_name: String? = null,
    val pronouns: String? = null,
    val is_editor : Boolean? = false,
) : java.io.Serializable
