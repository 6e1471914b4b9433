/*
 * Handles notification actions in two steps: middle passes side-effect requests to a
 * FableMiddleware, and reduce returns a new AppState with an updated notifications section. The
 * reducer keeps an unread counter, a cache of notification pages keyed by cacheKey, the latest
 * activity id with a viewed flag, and recent messages grouped by thread. Read-success actions mark
 * matching cached items and lower the counter. Any action that neither function matches is ignored
 * by middle and returned by reduce as a copy of the unchanged state.
 */
package co.lanvizo.redux

import co.lanvizo.common.isLoggedIn
import co.lanvizo.core.AppState
import co.lanvizo.core.StoredNotificationMessage
import co.lanvizo.data.UserActivity
import co.lanvizo.network.DataPage
import co.lanvizo.redux.FableAction.NotificationAction
import co.lanvizo.redux.FableAction.NotificationAction.*
import kotlin.math.max

internal object FableNotificationRedux {

    /**
     * Only sends side-effect requests and never changes state; a null middleware turns every
     * branch into a no-op.
     */
    fun middle(
        middle: FableMiddleware?,
        state: AppState,
        action: NotificationAction
    ) {
        when (action) {
            is CheckForNewNotifications -> {
                // A logged-out state skips the check entirely, so nothing is requested.
                if (state.isLoggedIn()) {
                    middle?.checkForNewNotifications()
                }
            }
            is MarkNotificationRead -> {
                middle?.markNotificationRead(action.notif)
            }
            is MarkAllNotificationsRead -> {
                middle?.markAllNotificationsRead()
            }
            else -> {}
        }
    }

    fun reduce(state: AppState, action: NotificationAction): AppState {
        when (action) {
            // Notifications
            is CheckForNewNotificationsResult -> {
                // Both count-update actions replace the unread count with the action's value
                // rather than adding to it.
                return state.copy(
                    notifications = state.notifications.copy(
                        unreadCount = action.unreadCount
                    )
                )
            }
            is UpdateUnreadCount -> {
                return state.copy(
                    notifications = state.notifications.copy(
                        unreadCount = action.unreadCount
                    )
                )
            }
            is CacheNotificationData -> {
                // The whole cache is replaced only when the batch starts at a first page (prevPage
                // is null). An empty list or a later page leaves the cache unchanged. associateBy
                // keeps the last page when two pages share a cacheKey.
                if (action.pages.isNotEmpty() && action.pages[0].prevPage == null) {
                    return state.copy(
                        notifications = state.notifications.copy(
                            notificationCacheV2 = action.pages.associateBy {
                                it.selfDescription.cacheKey()
                            },
                            cachedAt = System.currentTimeMillis()
                        )
                    )
                } else return state.copy()
            }
            is MarkNotificationReadSuccess -> {
                return state.copy(
                    notifications = state.notifications.copy(
                        notificationCacheV2 = state.notifications.notificationCacheV2.mapValues {
                            it.value.copy(
                                items = it.value.items.map { userActivity ->
                                    when {
                                        userActivity.id == action.notif.id -> {
                                            userActivity.copy(is_read = true)
                                        }
                                        else -> userActivity
                                    }
                                }
                            )
                        },
                        unreadCount = max(state.notifications.unreadCount - 1, 0),
                        cachedAt = System.currentTimeMillis()
                    )
                )
            }
            is MarkActivityAsReadSuccess -> {
                // The same as MarkNotificationReadSuccess, for an item known only by its id.
                return state.copy(
                    notifications = state.notifications.copy(
                        notificationCacheV2 = state.notifications.notificationCacheV2.mapValues {
                            it.value.copy(
                                items = it.value.items.map { userActivity ->
                                    if (userActivity.id == action.activityId) userActivity.copy(is_read = true) else userActivity
                                }
                            )
                        },
                        unreadCount = max(state.notifications.unreadCount - 1, 0),
                        cachedAt = System.currentTimeMillis()
                    )
                )
            }
            is MarkAllNotificationsReadSuccess -> {
                // Every item on every cached page is marked read, and the count is reset to 0
                // rather than decremented.
                return state.copy(
                    notifications = state.notifications.copy(
                        notificationCacheV2 = state.notifications.notificationCacheV2.mapValues {
                            it.value.copy(
                                items = it.value.items.map { userActivity ->
                                    userActivity.copy(is_read = true)
                                }
                            )
                        },
                        unreadCount = 0,
                        cachedAt = System.currentTimeMillis()
                    )
                )
            }
            is CacheLatestNotificationId -> {
                // The viewed flag survives only if it was already true and the id is unchanged.
                // With viewed true and stored id 5, a new id of 5 keeps it true and a new id of 6
                // resets it to false.
                return state.copy(
                    notifications = state.notifications.copy(
                        notificationsLatestActivityId = action.id,
                        notificationsLatestViewed = state.notifications.notificationsLatestViewed
                                && action.id == state.notifications.notificationsLatestActivityId
                    )
                )
            }
            is CachePushedNotification -> {
                return state.copy(
                    notifications = state.notifications.copy(
                        notificationCacheV2 = state.notifications.notificationCacheV2.mapValues {
                            when {
                                // The pushed item is prepended only to first pages, and other
                                // pages are copied unchanged. There is no duplicate check, so
                                // pushing the same item twice lists it twice.
                                it.value.prevPage == null -> {
                                    it.value.copy(
                                        items = listOf(action.notif) + it.value.items
                                    )
                                }
                                else -> it.value.copy()
                            }
                        },
                        notificationsLatestActivityId = action.notif.id,
                        notificationsLatestViewed = state.notifications.notificationsLatestViewed
                                && action.notif.id == state.notifications.notificationsLatestActivityId
                    )
                )
            }
            is MarkLatestViewed -> {
                // Sets the flag without comparing ids; the next CacheLatestNotificationId or
                // CachePushedNotification with a different id clears it again.
                return state.copy(
                    notifications = state.notifications.copy(
                        notificationsLatestViewed = true
                    )
                )
            }
            is CacheNotificationMessage -> {
                // A thread with no entry starts from an empty list, so the first message creates
                // the thread's list.
                val existingMessages = state.notifications.recentNotificationMessages[action.threadId] ?: listOf()
                return state.copy(
                    notifications = state.notifications.copy(
                        recentNotificationMessages = state.notifications.recentNotificationMessages + Pair(
                            action.threadId,
                            existingMessages + action.notificationMessage
                        )
                    )
                )
            }
            is NotificationMessageCacheInvalidation -> {
                // With a thread id, that thread's messages are dropped outright, whatever their
                // age.
                if (action.threadId != null) {
                    return state.copy(
                        notifications = state.notifications.copy(
                            recentNotificationMessages = state.notifications.recentNotificationMessages.filterNot {
                                it.key == action.threadId
                            }
                        )
                    )
                } else {
                    // Without a thread id, only messages strictly newer than now minus
                    // CACHE_INVALIDATION_TIME are kept, and threads left with no messages are
                    // removed from the map.
                    val cutoffTime = System.currentTimeMillis() - StoredNotificationMessage.CACHE_INVALIDATION_TIME
                    return state.copy(
                        notifications = state.notifications.copy(
                            recentNotificationMessages = state.notifications.recentNotificationMessages.mapNotNull {
                                val relevant = it.value.filter { msg ->
                                    msg.timestamp > cutoffTime
                                }
                                if (relevant.isEmpty()) null
                                else Pair(it.key, relevant)
                            }.toMap()
                        )
                    )
                }
            }
            else -> {}
        }
        // Unhandled actions fall through to a copy of the unchanged state.
        return state.copy()
    }
}
