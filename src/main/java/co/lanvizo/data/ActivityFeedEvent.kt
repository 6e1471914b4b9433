/*
 * Defines the analytics events for taps in the activity feed. Each subclass fixes an event title
 * and packs its constructor values into a property map, which is passed up to AnalyticsEvent. Keys
 * and titles come from the shared companion constants.
 */
package co.lanvizo.data

sealed class ActivityFeedEvent(
    title: String = ITEM_TAP,
    properties: Map<String, Any> = emptyMap()
) : AnalyticsEvent(title, properties) {

    /**
     * When startingFrom is null, the property falls back to the activity feed origin's apiName, so
     * the starting_from key is always present; starterItem is stored under the key "starter".
     */
    data class ItemTap(
        val postId: String,
        val postType: String,
        val destinationId: String,
        val destinationType: String,
        val starterItem: Boolean = false,
        val startingFrom: String? = null
    ) : ActivityFeedEvent(
        ITEM_TAP,
        mapOf(
            POST_ID to postId,
            POST_TYPE to postType,
            DESTINATION_ID to destinationId,
            DESTINATION_TYPE to destinationType,
            STARTING_FROM to (startingFrom ?: AnalyticsOrigin.ActivityFeed.apiName),
            STARTER_ITEM to starterItem
        )
    )

    data class MentionTap(
        val postId: String,
        val userId: String,
    ) : ActivityFeedEvent(
        MENTION_TAP,
        mapOf(
            POST_ID to postId,
            USER_ID to userId,
        )
    )

    companion object {
        const val POST_ID = "post_id"
        const val POST_TYPE = "post_type"
        const val DESTINATION_ID = "destination_id"
        const val DESTINATION_TYPE = "destination_type"
        const val USER_ID = "user_id"
        const val STARTING_FROM = "starting_from"
        const val STARTER_ITEM = "starter"

        const val ITEM_TAP = "activity_feed_item_tap"
        const val MENTION_TAP = "activity_feed_mention_tap"
    }
}
