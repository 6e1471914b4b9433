/*
 * Device registration record for push messaging, serializable both ways, with type defaulting to
 * android.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseCloudMessagingSession(
    val name: String? = null,
    val device_id: String? = null,
    val registration_id: String? = null,
    val type: String = "android"
) : java.io.Serializable
