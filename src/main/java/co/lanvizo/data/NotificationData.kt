/*
 * Serializable wrapper holding a notification's optional activity stream.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class NotificationData(
    val activity: ActivityStream? = null,
) : java.io.Serializable
