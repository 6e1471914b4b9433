/*
 * Defines a closed hierarchy of notification kinds for analytics. Each case is a singleton object
 * that fixes the string its apiName returns.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
sealed class AnalyticsTypes : java.io.Serializable {
    abstract val apiName: String

    @Serializable
    sealed class NotificationType(override val apiName: String) : AnalyticsTypes() {
        @Serializable
        object ChatMention : NotificationType("mention")

        @Serializable
        object Following : NotificationType("following")

        @Serializable
        object NewBookOnShelf : NotificationType("new_book_on_shelf")

        @Serializable
        object ThreadReply : NotificationType("thread_reply")

        /**
         * Unknown is an ordinary case with its own apiName, "unknown", and is not used as an
         * automatic fallback here.
         */
        @Serializable
        object Unknown : NotificationType("unknown")
    }
}
