/*
 * Holds one notification's sender, text, image and timestamp, serializable by both kotlinx and
 * Java.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable
import kotlin.time.Duration.Companion.days

@Serializable
data class StoredNotificationMessage(
    val displayName: String?,
    val profilePicture: String?,
    val message: String?,
    val image: String?,
    val timestamp: Long,
) : java.io.Serializable {
    companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        val CACHE_INVALIDATION_TIME = 1.days.inWholeMilliseconds
    }
}
