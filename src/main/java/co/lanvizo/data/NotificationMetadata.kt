/*
 * Carries an optional notification type; the null default lets kotlinx decoding succeed when the
 * field is absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class NotificationMetadata(
    val notification_type: String? = null

) : java.io.Serializable
