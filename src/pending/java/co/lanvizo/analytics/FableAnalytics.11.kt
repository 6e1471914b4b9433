package co.lanvizo.analytics

/**
 * Every event is a title plus a property map. The class is sealed, so only the nested event types
 * below can produce events.
 */
sealed class FableAnalytics(private val title: String, private val properties: Map<String, Any>) {
    open fun title(): String = title
    open fun properties(): Map<String, Any> = properties

    /**
     * This empty companion lets extension functions be declared on FableAnalytics.Companion.
     */
    companion object

    sealed class Launch(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        companion object {
            private const val PROP_EXPERIMENT_NAME = "experiment_name"
            private const val PROP_STATE = "state"
            private const val CAMPAIGN_NAME = "name"
            private const val CAMPAIGN_MEDIUM = "medium"
            private const val CAMPAIGN_SOURCE = "source"
            private const val CAMPAIGN_CONTENT = "content"
            private const val VALUE_DISABLED = "control"
            private const val VALUE_ENABLED = "treatment"
            private const val EXPERIMENT_BUCKETED = "local_experiment_bucketing"
            private const val FLAGS_INITIALIZED = "flags_initialized"
            private const val SET_TRACKING_CAMPAIGN = "campaign"
        }

        /**
         * Each field is sent under its own short key: name, medium, source and content.
         */
        data class SetTrackingCampaign(
            val name: String,
            val medium: String,
            val source: String,
            val content: String,
        ) : Launch(
            SET_TRACKING_CAMPAIGN,
            mapOf(CAMPAIGN_NAME to name, CAMPAIGN_MEDIUM to medium, CAMPAIGN_SOURCE to source, CAMPAIGN_CONTENT to content)
        )
        /**
         * The state property is "treatment" when enabled is true and "control" when it is false,
         * so only these two values are ever sent.
         */
        data class ExperimentBucketed(val experimentName: String, val enabled: Boolean) : Launch(
            EXPERIMENT_BUCKETED,
            mapOf(PROP_EXPERIMENT_NAME to experimentName, PROP_STATE to if (enabled) VALUE_ENABLED else VALUE_DISABLED)
        )

        /**
         * This event has a title and no properties.
         */
        object FeatureFlagsInitialized : Launch(FLAGS_INITIALIZED, emptyMap())
    }

    sealed class ListDetail(title: String, properties: Map<String, Any>): FableAnalytics(title, properties) {
        companion object {
            const val LIST_DETAIL_OVERFLOW = "list_detail_overflow"
            const val LIST_DETAIL_OPENED_COMMENTS = "object_opened_comments"
            const val LIST_DETAIL_OPENED_LIKES = "object_opened_likes"
            private const val LIST_DETAIL = "list_detail"
            private const val LIST_DETAIL_FINISHED_LIST = "finished_list"
            private const val LIST_DETAIL_FILTER = "filter"
            private const val LIST_DETAIL_SORT_ORDER = "sort_order"
            private const val LIST_DETAIL_REVIEW_CREATE_STARTED = "review_create_started"
            private const val LIST_DETAIL_REVIEW_EDIT_STARTED = "review_edit_started"
            private const val LIST_DETAIL_BOOK_SEARCH_OPENED = "bookSearchOpened"
            private const val LIST_DETAIL_VIEW_NEW_FILTER = "list_detail_view_new_filter"
            private const val LIST_DETAIL_VIEW_NEW_SORT = "list_detail_view_new_sort"
        }

        /**
         * Both review events give finished_list as their starting point.
         */
        object ReviewCreateStarted : ListDetail(
            LIST_DETAIL_REVIEW_CREATE_STARTED,
            mapOf("starting_from" to LIST_DETAIL_FINISHED_LIST)
        )

        object ReviewEditStarted : ListDetail(
            LIST_DETAIL_REVIEW_EDIT_STARTED,
            mapOf("starting_from" to LIST_DETAIL_FINISHED_LIST)
        )

        /**
         * joinToString uses its default ", " separator, so listOf("a", "b") is sent as "a, b" and
         * an empty list as an empty string.
         */
        data class NewFiltersSelected(val filters: List<String>) : ListDetail(
            LIST_DETAIL_VIEW_NEW_FILTER,
            mapOf(LIST_DETAIL_FILTER to filters.joinToString())
        )

        data class NewSortSelected(val newSortOption: String) : ListDetail(
            LIST_DETAIL_VIEW_NEW_SORT,
            mapOf(LIST_DETAIL_SORT_ORDER to newSortOption)
        )

        /**
         * Likes and comments give the overflow constant as their starting point. These constants
         * are public, unlike the rest.
         */
        data object ListDetailOpenedLikes : ListDetail(
            LIST_DETAIL_OPENED_LIKES,
            mapOf("starting_from" to LIST_DETAIL_OVERFLOW)
        )

        data object ListDetailOpenedComments : ListDetail(
            LIST_DETAIL_OPENED_COMMENTS,
            mapOf("starting_from" to LIST_DETAIL_OVERFLOW)
        )

        data object BookSearchOpened : ListDetail(
            LIST_DETAIL_BOOK_SEARCH_OPENED,
            mapOf("starting_from" to LIST_DETAIL)
        )
    }

    sealed class GroupChat(title: String, properties: Map<String, Any>): FableAnalytics(title, properties) {

        data object TappedHomeFeedEntry : GroupChat(
            "DM_HF_entrypoint_tapped",
            emptyMap(),
        )

        data object UserSearchEmpty : GroupChat(
            "DM_user_search_zero_results",
            emptyMap(),
        )

        /**
         * Both counts are sent as Int values inside the Any-typed property map.
         */
        data class ViewedInbox(
            val total: Int,
            val unread: Int,
        ) : GroupChat(
            title = "DM_inbox_viewed",
            properties = mapOf(
                "total_conversations" to total,
                "unread_conversations" to unread
            )
        )

        data object UserAvatarTapped : GroupChat(
            "DM_tapped_user_avatar",
            emptyMap(),
        )
    }
}
