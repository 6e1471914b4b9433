package co.lanvizo.core

import kotlinx.serialization.Serializable

/**
 * The device's push registration as last confirmed by the server.
 */
@Serializable
data class NotificationSettings(
    val fcmSession: FirebaseCloudMessagingSession = FirebaseCloudMessagingSession(),
) : java.io.Serializable
