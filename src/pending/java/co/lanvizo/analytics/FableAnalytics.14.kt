package co.lanvizo.analytics

/**
 * The private constructor means only classes nested in FableAnalytics can extend it, so every
 * event title and its property keys are declared in this file.
 */
public abstract class FableAnalytics private constructor(
    public val title: String,
    public val properties: Map<String, Any>
) {
    public companion object

    /**
     * Subclasses must be nested in Performance; each passes a fixed title plus a property map
     * keyed in snake_case.
     */
    public abstract class Performance private constructor(
        title: String,
        properties: Map<String, Any>
    ) : FableAnalytics(title, properties) {
        public companion object

        /**
         * The properties map is built once from the constructor values, so copy() yields a new
         * map, and equals compares only the constructor fields.
         */
        public data class BookListDetailsStart(
            public val userId: String,
            public val listId: String,
            public val fromSearch: Boolean,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_list_event_start",
            properties = mapOf("user_id" to userId, "list_id" to listId,
                "from_search" to fromSearch, "is_active" to isActive, "elapsed_time_in_secs" to
                elapsedTime)
        )

        public data class BookListDetailsRefreshBooks(
            public val userId: String,
            public val listId: String,
            public val fromSearch: Boolean,
            public val isActive: Boolean,
            public val httpCode: Int,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_list_refresh_books",
            properties = mapOf("user_id" to userId, "list_id" to listId,
                "from_search" to fromSearch, "is_active" to isActive, "http_code" to httpCode,
                "elapsed_time_in_secs" to elapsedTime)
        )

        public data class HomeFeedEventOnStart(
            public val userId: String,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_home_feed_event_on_start",
            properties = mapOf("user_id" to userId, "is_active" to isActive,
                "elapsed_time_in_secs" to elapsedTime)
        )

        public data class HomeFeedGetItems(
            public val userId: String,
            public val isActive: Boolean,
            public val httpCode: Int,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_home_feed_get_items",
            properties = mapOf("user_id" to userId, "is_active" to isActive, "http_code" to
                httpCode, "elapsed_time_in_secs" to elapsedTime)
        )

        public data class ProfileStart(
            public val userId: String,
            public val profileUserId: String,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_profile_start",
            properties = mapOf("user_id" to userId, "profile_user_id" to profileUserId, "is_active"
                to isActive, "elapsed_time_in_secs" to elapsedTime)
        )

        public data class ReadingStreaksStart(
            public val userId: String,
            public val isActive: Boolean,
            public val elapsedTime: Float
        ) : co.lanvizo.analytics.FableAnalytics.Performance(
            title = "performance_reading_streaks_start",
            properties = mapOf("user_id" to userId, "is_active" to isActive,
                "elapsed_time_in_secs" to elapsedTime)
        )
    }

    public abstract class Poll private constructor(
        title: String,
        properties: Map<String, Any>
    ) : FableAnalytics(title, properties) {
        public companion object {
            /**
             * These constants repeat the literal titles and key used by PollCreated and PollVoted;
             * editing one side does not update the other.
             */
            public const val POLL_CREATED: String = "poll_created"

            public const val POLL_VOTE_SUBMITTED: String = "poll_vote_submitted"

            public const val TYPE: String = "type"
        }

        public class PollCreated(
            public val type: String
        ) : co.lanvizo.analytics.FableAnalytics.Chat(
            title = "poll_created",
            properties = mapOf("type" to type)
        )

        /**
         * This is a single shared instance that carries no properties.
         */
        public object PollVoted : co.lanvizo.analytics.FableAnalytics.Chat(
            title = "poll_vote_submitted",
            properties = mapOf()
        )
    }
}
