package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookSeries

// Base type for analytics events: each event has a title and a map of properties.
sealed class FableAnalytics(
    val title: String,
    val properties: Map<String, Any?>,
) {

    /**
     * The constants here are public, so other code can use these event names and the "year" key
     * directly.
     */
    sealed class ReadingWrapAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val WRAP_PRODUCT_MARKETING_MODAL =
                "wrap_product_marketing_modal"
            const val WRAP_WEBVIEW_OPENED =
                "wrap_webview_opened"

            const val YEAR = "year"
        }

        /**
         * The year goes into the properties as an Int under the "year" key. The origin is sent as
         * its apiName string, not as the enum or object itself.
         */
        data class WrapWebViewOpened(
            val origin: AnalyticsOrigin,
            val year: Int
        ) :
            FableAnalytics(
                WRAP_WEBVIEW_OPENED,
                mapOf(
                    "starting_from" to origin.apiName,
                    YEAR to year,
                )
            )

        data object WrapProductModal :
            FableAnalytics(
                WRAP_PRODUCT_MARKETING_MODAL,
                emptyMap()
            )
    }

    sealed class ShelfieAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val SHELFIE_WEBVIEW_OPENED =
                "shelfie_webview_opened"
        }

        data class ShelfieWebViewOpened(
            val origin: AnalyticsOrigin,
        ) :
            FableAnalytics(
                SHELFIE_WEBVIEW_OPENED,
                mapOf(
                    "starting_from" to origin.apiName
                )
            )
    }

    sealed class ScoutAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            private const val SCOUT_WEBVIEW_OPENED =
                "scout_webview_opened"
        }

        data class ScoutWebViewOpened(
            val origin: AnalyticsOrigin,
        ) : FableAnalytics(
            SCOUT_WEBVIEW_OPENED,
            mapOf(
                "starting_from" to origin.apiName
            )
        )
    }

    sealed class ScoutTBRAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            const val SCOUT_WTR_WEBVIEW_OPENED =
                "scout_wtr_webview_opened"
        }

        data object ScoutTBRWebViewOpened :
            FableAnalytics(
                SCOUT_WTR_WEBVIEW_OPENED,
                emptyMap()
            )
    }

    sealed class SeriesDetail(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        /**
         * PROP_STARTING_FROM has the same value as the "starting_from" literal used by the other
         * events. This keeps every origin property under one key across all event types.
         */
        companion object {
            const val EVENT_SERIES_DETAIL_OPENED: String =
                "series_detail_opened"
            const val PROP_SERIES_ID: String =
                "series_id"
            const val PROP_STARTING_FROM: String =
                "starting_from"
            const val EVENT_SERIES_TAPPED_POSTS_TAB: String =
                "series_tapped_posts_tab"
        }

        /**
         * Only series.id goes into the properties, not the whole BookSeries object.
         */
        data class PageOpened(
            val series: BookSeries,
            val origin: AnalyticsOrigin
        ) :
            SeriesDetail(
                EVENT_SERIES_DETAIL_OPENED,
                mapOf(
                    PROP_SERIES_ID to series.id,
                    PROP_STARTING_FROM to origin.apiName,
                )
            )

        /**
         * This is a plain object, not a data object. Its toString is the default one, not the bare
         * name.
         */
        object TappedPostsTab :
            SeriesDetail(
                EVENT_SERIES_TAPPED_POSTS_TAB,
                emptyMap()
            )
    }

    sealed class Settings(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        companion object {
            /**
             * These names are private. Code outside Settings can only reach them through the
             * objects below.
             */
            private const val OPENED = "opened_settings_screen"
            private const val EDIT_PROFILE = "opened_edit_profile_screen"
            private const val MANAGED_GENRES = "settings_user_tapped_manage_genres"
            private const val OPENED_READING_GOAL = "settings_user_opened_reading_goal"
            private const val EDITED_READING_GOAL = "settings_user_edited_goal"
            private const val TURNED_OFF_READING_GOAL_NOTIFICATIONS =
                "settings_user_turned_off_notifications"
            private const val MANAGE_BLOCKED_AND_MUTED = "settings_user_tapped_unmute"
            private const val EDITED_READING_REMINDER = "settings_user_edited_reminder"
        }

        data object Opened :
            Settings(
                OPENED,
                emptyMap()
            )

        data object EditProfile :
            Settings(
                EDIT_PROFILE,
                emptyMap()
            )

        data object ManagedGenres :
            Settings(
                MANAGED_GENRES,
                emptyMap()
            )

        data object OpenReadingGoal :
            Settings(
                OPENED_READING_GOAL,
                emptyMap()
            )

        data object EditedReadingGoal :
            Settings(
                EDITED_READING_GOAL,
                emptyMap()
            )

        data object TurnedOffGoalNotifications :
            Settings(
                TURNED_OFF_READING_GOAL_NOTIFICATIONS,
                emptyMap()
            )

        data object ManageBlockedAndMuted :
            Settings(
                MANAGE_BLOCKED_AND_MUTED,
                emptyMap()
            )

        data object EditedReadingReminder :
            Settings(
                EDITED_READING_REMINDER,
                emptyMap()
            )
    }

    sealed class Sharing(
        title: String,
        properties: Map<String, Any?>
    ) : FableAnalytics(
        title,
        properties
    ) {
        companion object {
            private const val EVENT_OPENED_REFERRALS_MODAL: String =
                "referrals_opened_modal"
            private const val EVENT_REFERRALS_TAPPED_ACTION: String =
                "referrals_tapped_copy_share"
            /**
             * Both Sharing events use the same two keys. So "type" and "starting_from" mean the
             * same thing in each.
             */
            private const val KEY_REFERRALS_FLOW_TYPE: String = "type"
            private const val VALUE_REFERRALS_FLOW_USER: String = "user_invite"
            private const val VALUE_REFERRALS_FLOW_CLUB: String = "club_invite"
            private const val KEY_REFERRALS_ORIGIN: String = "starting_from"
        }

        /**
         * This is a plain class, not a data class. Two instances made with the same arguments are
         * not equal.
         */
        class TappedReferralAction(clubPresent: Boolean, startedFrom: AnalyticsOrigin) :
            Sharing(
                EVENT_REFERRALS_TAPPED_ACTION,
                mapOf(
                    KEY_REFERRALS_FLOW_TYPE to (if (clubPresent) VALUE_REFERRALS_FLOW_CLUB else VALUE_REFERRALS_FLOW_USER),
                    KEY_REFERRALS_ORIGIN to startedFrom.apiName
                ),
            )

        class OpenedReferralModal(clubPresent: Boolean, startedFrom: AnalyticsOrigin) : Sharing(
            EVENT_OPENED_REFERRALS_MODAL,
            mapOf(
                KEY_REFERRALS_FLOW_TYPE to if (clubPresent) VALUE_REFERRALS_FLOW_CLUB else VALUE_REFERRALS_FLOW_USER,
                KEY_REFERRALS_ORIGIN to startedFrom.apiName
            )
        )
    }

    /**
     * This companion is empty, but it gives extension functions a receiver, as in
     * FableAnalytics.someFactory().
     */
    companion object
}
