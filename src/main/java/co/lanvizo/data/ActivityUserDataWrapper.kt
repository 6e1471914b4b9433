/*
 * Holds per-user flags for an activity, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityUserDataWrapper(
    val like: Boolean,
    val is_following: Boolean?,
    val is_club_moderator: Boolean?
) : java.io.Serializable
