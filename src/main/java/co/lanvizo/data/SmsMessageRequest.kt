/*
 * Data class for a serializable request holding a phone number and a notification type, plus an
 * optional book or club id.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class SmsMessageRequest(
    val phone: String? = null,
    val notification_type: String? = null,
    val book_id: String? = null,
    val club_id: String? = null,
) : java.io.Serializable {
    /**
     * Defines the string values for notification_type.
     */
    companion object {
        const val NOTIFICATION_TYPE_BUY_BOOK = "buy_book"
        const val NOTIFICATION_TYPE_READ_BOOK = "read_book"
        const val NOTIFICATION_TYPE_BUY_CLUB = "buy_club"
        const val NOTIFICATION_TYPE_DOWNLOAD_APP = "download_app"
    }
}
