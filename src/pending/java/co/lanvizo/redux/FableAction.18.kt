package co.lanvizo.redux

import co.lanvizo.core.StoredNotificationMessage
import co.lanvizo.data.License
import co.lanvizo.data.Licenses
import co.lanvizo.data.UserActivity
import co.lanvizo.network.DataPage

/**
 * Sealed, so a `when` over FableAction without an `else` branch must list every subtype here, and
 * adding an action makes such a `when` fail to compile until it handles the new case.
 */
sealed class FableAction {

    sealed class NotificationAction : FableAction() {
        /**
         * Actions without a payload are objects, so there is one shared instance that can be
         * matched with `is` or `==`.
         */
        object CheckForNewNotifications : NotificationAction()

        /**
         * threadId defaults to null, so this action can be created without any arguments.
         */
        data class NotificationMessageCacheInvalidation(
            val threadId: String? = null
        ) : NotificationAction()

        data class CheckForNewNotificationsResult(val unreadCount: Int, val totalCount: Int) :
            NotificationAction()

        /**
         * As data classes, two actions with equal payloads compare equal.
         */
        data class MarkNotificationRead(val notif: UserActivity) : NotificationAction()
        data class MarkNotificationReadSuccess(val notif: UserActivity) : NotificationAction()
        object MarkAllNotificationsRead : NotificationAction()
        object MarkAllNotificationsReadSuccess : NotificationAction()
        object MarkLatestViewed : NotificationAction()
        data class UpdateUnreadCount(val unreadCount: Int) : NotificationAction()
        data class CacheNotificationData(val pages: List<DataPage<UserActivity>>) :
            NotificationAction()

        data class CacheNotificationMessage(
            val threadId: String,
            val notificationMessage: StoredNotificationMessage
        ) : NotificationAction()

        data class CacheLatestNotificationId(val id: String) : NotificationAction()
        data class CachePushedNotification(val notif: UserActivity) : NotificationAction()
    }

    sealed class LicensesAction : FableAction() {
        object Get : LicensesAction()
        data class DownloadedLicenses(val licenses: Licenses) : LicensesAction()
        data class RequestLicense(val bookId: String) : LicensesAction()
        data class DeactivateDevice(val license: License) : LicensesAction()
        object GetFailed : LicensesAction()
    }
}
