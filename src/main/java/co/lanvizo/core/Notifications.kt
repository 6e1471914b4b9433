package co.lanvizo.core

import co.lanvizo.data.UserActivity
import co.lanvizo.network.DataPage
import kotlinx.serialization.Serializable

/**
 * Notification center cache: pages keyed by their cache key, the server's unread count, the
 * latest activity id and whether the user has seen it, and recent push messages per thread.
 */
@Serializable
data class Notifications(
    val notificationCacheV2: Map<String, DataPage<UserActivity>> = mapOf(),
    val cachedAt: Long = 0,
    val unreadCount: Int = 0,
    val notificationsLatestActivityId: String? = null,
    val notificationsLatestViewed: Boolean = true,
    val recentNotificationMessages: Map<String, List<StoredNotificationMessage>> = mapOf(),
) : java.io.Serializable {
    fun hasUnseen(): Boolean = !notificationsLatestViewed
}
