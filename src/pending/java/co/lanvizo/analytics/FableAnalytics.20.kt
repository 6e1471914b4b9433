package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book

sealed class FableAnalytics(val title: String, private val properties: Map<String, Any>) {
    sealed class StatsEntrypointAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {
        /**
         * Extends FableAnalytics directly rather than StatsEntrypointAnalytics, so a check for
         * StatsEntrypointAnalytics does not match it. The same holds for the other objects and
         * classes in this group and in StartFinishedDateAnalytics.
         */
        data object StatsWebViewClosed : FableAnalytics("stats_webview_closed", mapOf())
        data object StatsEntrypointDismissed :
            FableAnalytics("stats_webview_entrypoint_dismissed", mapOf())

        data object StatsEntrypointUnHidden :
            FableAnalytics("stats_webview_entrypoint_unhidden", mapOf())

        data class StatsWebViewOpened(
            val origin: AnalyticsOrigin,
            val viewType: String,
        ) : FableAnalytics(
            "stats_webview_opened",
            mapOf(STARTING_FROM to origin.apiName, VIEW_TYPE to viewType),
        )


        companion object {
            /**
             * Values for StatsWebViewOpened.viewType. That parameter takes any String and is not
             * checked against these.
             */
            const val VIEW_TYPE_SELF = "self"
            const val VIEW_TYPE_OTHER = "other"
            private const val STATS_WEBVIEW_OPENED = "stats_webview_opened"
            private const val STATS_WEBVIEW_CLOSED = "stats_webview_closed"
            private const val STATS_ENTRYPOINT_UNHIDDEN = "stats_webview_entrypoint_unhidden"
            private const val STATS_ENTRYPOINT_DISMISSED = "stats_webview_entrypoint_dismissed"
            private const val VIEW_TYPE = "view_type"
        }
    }

    sealed class StartFinishedDateAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {
        data object DatesReadComplete : FableAnalytics("dates_read_complete", mapOf())
        data class ReadDatesEdit(val origin: AnalyticsOrigin) : FableAnalytics(READ_DATES_EDIT, mapOf(STARTING_FROM to origin.apiName))

        data class ReadDatesDelete(val origin: AnalyticsOrigin) : FableAnalytics(READ_DATES_DELETE, mapOf(STARTING_FROM to origin.apiName))

        data class ReadDatesCreate(val origin: AnalyticsOrigin) : FableAnalytics(READ_DATES_CREATE, mapOf(STARTING_FROM to origin.apiName))

        companion object {
            private const val DATES_READ_COMPLETE = "dates_read_complete"
            private const val READ_DATES_EDIT = "read_dates_edit"
            private const val READ_DATES_DELETE = "read_dates_delete"
            private const val READ_DATES_CREATE = "read_dates_create"
        }
    }

    sealed class Sms(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        /**
         * The event title depends on success, so one class yields two events. Only the last four
         * characters of the phone number are recorded, e.g. "5551234567" gives "4567". A shorter
         * string is kept whole.
         */
        class BookSmsSent(
            val bookTitle: String = "",
            val phoneNumber: String,
            val successful: Boolean,
            val origin: AnalyticsOrigin
        ) : Sms(
            title = if (successful) SMS_SENT_SUCCESS else SMS_SENT_FAILURE,
            properties = mapOf(BOOK_NAME to bookTitle, PHONE_LAST_4 to phoneNumber.takeLast(ANALYTICS_PHONE_DIGITS), STARTING_FROM to origin.apiName)
        )

        class PurchaseBookModalDisplayed(
            book: Book,
            origin: AnalyticsOrigin
        ) : Sms(
            title = PURCHASE_MODAL_DISPLAYED,
            properties = buildMap {
                /**
                 * Null book fields are left out, not put, because the map holds only non-null
                 * values. The key is then absent from the event.
                 */
                put(BOOK_ID, book.id)
                put(STARTING_FROM, origin.apiName)
                book.title?.let { put(BOOK_TITLE, it) }
                /**
                 * Capped at 250 characters. Shorter text is kept unchanged.
                 */
                book.fable_summary?.take(MAX_TEXT_LENGTH)?.let { put(BOOK_FABLE_SUMMARY, it) }
                book.description?.take(MAX_TEXT_LENGTH)?.let { put(BOOK_DESCRIPTION, it) }
                book.url?.let { put(BOOK_URL, it) }
                book.cover_image_resize?.let { put(BOOK_COVER_IMAGE_RESIZE, it) }
            }
        )

        companion object {
            private const val ANALYTICS_PHONE_DIGITS = 4
            private const val MAX_TEXT_LENGTH = 250
            private const val PURCHASE_MODAL_DISPLAYED = "book_purchase_backup_modal_displayed"
            private const val BOOK_ID = "book_id"
            private const val BOOK_TITLE = "book_title"
            private const val BOOK_FABLE_SUMMARY = "book_fable_summary"
            private const val BOOK_DESCRIPTION = "book_description"
            private const val BOOK_URL = "book_url"
            private const val BOOK_COVER_IMAGE_RESIZE = "book_cover_image_resize"
            private const val BOOK_NAME = "book_name"
            private const val PHONE_LAST_4 = "phone_last_4"
            private const val SMS_SENT_FAILURE = "text_message_sent_failure"
            private const val SMS_SENT_SUCCESS = "text_message_sent_success"
        }
    }

    companion object {
        /**
         * Private to the outer companion, yet the nested event classes can use it because they are
         * declared inside FableAnalytics.
         */
        private const val STARTING_FROM = "starting_from"
    }

}
