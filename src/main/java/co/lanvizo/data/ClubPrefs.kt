/*
 * Holds four notification settings; each flag is nullable and stays null when it is not supplied.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubPrefs(
    val notification_recent_activity: Boolean? = null,
    val notification_book_switch_email: Boolean? = null,
    val notification_book_switch_push: Boolean? = null,
    val notification_moderator_reminder: Boolean? = null,
) : java.io.Serializable
