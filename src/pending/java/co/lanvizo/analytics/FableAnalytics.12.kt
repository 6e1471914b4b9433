package co.lanvizo.analytics

import co.lanvizo.data.UserActivity

// Analytics events, each passing its event name and properties to the base class.
sealed class FableAnalytics(
    val title: String,
    val properties: Map<String, Any> = mapOf()
) {
    /**
     * Empty so extension members can be declared on FableAnalytics.Companion.
     */
    companion object

    sealed class ManageStreaksAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {

        data object ManageStreakListViewed : FableAnalytics(STREAK_MANAGEMENT_LIST_VIEWED, emptyMap())

        data class ManageStreakListDateTapped(val date: String) :
            FableAnalytics(STREAK_MANAGEMENT_LIST_DATE_TAPPED, mapOf(STREAK_DATE to date))

        data class ManageStreakBooksViewed(val date: String) :
            FableAnalytics(STREAK_MANAGEMENT_BOOKS_VIEWED, mapOf(STREAK_DATE to date))

        data class ManageStreakBooksSelected(val bookId: String) :
            FableAnalytics(STREAK_MANAGEMENT_BOOK_SELECTED, mapOf(BOOK_ID to bookId))

        data class ManageStreakBookSearchAdded(val date: String, val bookId: String) : FableAnalytics(
            STREAK_MANAGEMENT_BOOK_SEARCH_ADDED,
            mapOf(
                STREAK_DATE to date,
                BOOK_ID to bookId
            )
        )

        /**
         * The whole list is sent as one book_ids value; an empty list is still sent.
         */
        data class ManageStreakUpdated(val date: String, val bookIds: List<String>) : FableAnalytics(
            STREAK_MANAGEMENT_STREAK_UPDATED,
            mapOf(
                STREAK_DATE to date,
                BOOK_IDS to bookIds
            )
        )

        companion object {
            const val BOOK_ID = "book_id"
            const val BOOK_IDS = "book_ids"
            const val STREAK_DATE = "streak_date"
            const val STREAK_MANAGEMENT_BOOKS_VIEWED = "streak_management_books_viewed"
            const val STREAK_MANAGEMENT_BOOK_SEARCH_ADDED = "streak_management_book_search_added"
            const val STREAK_MANAGEMENT_BOOK_SELECTED = "streak_management_book_selected"
            const val STREAK_MANAGEMENT_LIST_DATE_TAPPED = "streak_management_list_date_tapped"
            const val STREAK_MANAGEMENT_LIST_VIEWED = "streak_management_list_viewed"
            const val STREAK_MANAGEMENT_STREAK_UPDATED = "streak_management_streak_updated"
        }
    }

    sealed class Navigation(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        /**
         * These are plain classes, so two events with the same section are not equal; the data
         * classes above compare by value.
         */
        class NavTap(section: String) : Navigation(NAV_TAP, mapOf(NAV_SECTION to section))
        /**
         * The chosen tab is sent under the same nav_section key as NavTap, so both events can be
         * read with one property name.
         */
        class DefaultTab(tab: String) : Navigation(DEFAULT_TAB, mapOf(NAV_SECTION to tab))

        companion object {
            private const val NAV_TAP = "nav_tap"
            private const val DEFAULT_TAB = "default_tab"
            /**
             * Public so callers can pass a known section or tab value; the event names stay
             * private and can only be sent through these classes.
             */
            const val NAV_SECTION_HOME_FEED = "home_feed"
            const val NAV_SECTION_BOOKS = "books"
            const val NAV_SECTION_READING_CLUBS = "reading_clubs"
            const val NAV_SECTION_PROFILE = "profile"
            const val NAV_SECTION = "nav_section"
        }
    }

    sealed class Notification(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        /**
         * Singleton events with no properties, so every instance is the same object.
         */
        object NotificationSettingsOpened : Notification(NOTIFICATION_SETTINGS_OPENED, mapOf())

        object NotificationCenterOpened : Notification(NOTIFICATION_CENTER_OPENED, mapOf())

        object PushAuthorizationGranted : Notification(PUSH_AUTHORIZATION_GRANTED, mapOf())

        object PushAuthorizationRejected : Notification(PUSH_AUTHORIZATION_REJECTED, mapOf())

        class TurnedOffNotificationChannel(type: String) : Notification(
            TURNED_OFF_NOTIFICATION_CHANNEL, mapOf(
                NOTIFICATION_TYPE to type
            )
        )

        class PushNotificationTapped(type: String) : Notification(
            PUSH_NOTIFICATION_TAPPED,
            properties = mapOf(
                NOTIFICATION_TYPE to type
            )
        )

        /**
         * notification_type uses the metadata's notification_type when metadata and that field are
         * both non-null, otherwise the item's own type. Each value must be non-null to fit
         * Map<String, Any>.
         */
        class NotificationTapped(item: UserActivity, destinationId: String, destinationType: String) : Notification(
            NOTIFICATION_TAPPED,
            properties = mapOf(
                POST_ID to item.id,
                NOTIFICATION_TYPE to (item.metadata?.notification_type ?: item.type),
                DESTINATION_ID to destinationId,
                DESTINATION_TYPE to destinationType
            )
        )

        companion object {
            private const val NOTIFICATION_SETTINGS_OPENED = "notification_settings_opened"
            private const val NOTIFICATION_CENTER_OPENED = "notification_center_opened"
            private const val PUSH_AUTHORIZATION_GRANTED = "push_authorization_granted"
            private const val PUSH_AUTHORIZATION_REJECTED = "push_authorization_rejected"
            private const val TURNED_OFF_NOTIFICATION_CHANNEL = "settings_user_turned_off_notification"
            private const val NOTIFICATION_TAPPED = "notification_tapped"
            private const val PUSH_NOTIFICATION_TAPPED = "push_notification_tapped"

            private const val NOTIFICATION_TYPE = "notification_type"
            private const val POST_ID = "post_id"
            private const val DESTINATION_TYPE = "destination_type"
            private const val DESTINATION_ID = "destination_id"
        }
    }
}
