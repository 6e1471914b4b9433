package co.lanvizo.analytics

/**
 * Every event is a title plus a map of property values. The values are typed Any, so null cannot
 * be put into the map.
 */
sealed class FableAnalytics(val title: String, val properties: Map<String, Any>) {

    /**
     * This empty companion still lets extension members be declared on FableAnalytics.Companion.
     */
    companion object

    /**
     * The private constructor means only the events nested here can extend this type. Properties
     * default to empty, so events that pass no map send only their title.
     */
    sealed class NuxAnalytics private constructor(
        title: String, properties: Map<String, Any> = emptyMap()
    ) : FableAnalytics(title, properties) {
        class ClubJoinNuxShown :
            NuxAnalytics(CLUB_JOIN_NUX_SHOWN)

        /**
         * The page number is sent under the "step" key, not "page". For example,
         * ClubJoinNuxPaged(2) sends "club_join_advanced_modals" with {"step": 2}.
         */
        class ClubJoinNuxPaged(currentPage: Int) :
            NuxAnalytics(CLUB_JOIN_NUX_ADVANCED, mapOf(STEP_COUNT to currentPage))

        class ClubJoinNuxDismissed :
            NuxAnalytics(CLUB_JOIN_NUX_DISMISSED)

        class ChatNuxShown :
            NuxAnalytics(CHAT_NUX_SHOWN)

        class ChatNuxPaged(currentPage: Int) :
            NuxAnalytics(CHAT_NUX_ADVANCED, mapOf(STEP_COUNT to currentPage))

        class ChatNuxDismissed :
            NuxAnalytics(CHAT_NUX_DISMISSED)

        class NotificationsNuxShown :
            NuxAnalytics(NOTIFICATIONS_NUDGE_SHOWN)

        class NotificationsNuxDismissed :
            NuxAnalytics(NOTIFICATIONS_NUDGE_DISMISSED)

        class ReferralNuxShown :
            NuxAnalytics(REFERRAL_NUDGE_SHOWN)

        class ReferralNuxDismissed :
            NuxAnalytics(REFERRAL_NUDGE_DISMISSED)

        class NuxYoutubeVideoPlayed :
            NuxAnalytics(VIDEO_VIEWED)

        companion object {
            /**
             * These keys are private, so only events declared in this class can send "page" or
             * "step".
             */
            private const val PAGE = "page"
            private const val STEP_COUNT = "step"
            private const val CLUB_JOIN_NUX_SHOWN = "club_join_displayed_modals"
            private const val CHAT_NUX_SHOWN = "chat_onboarding_displayed_modals"
            private const val NOTIFICATIONS_NUDGE_SHOWN = "club_onboarding_displayed_notifications_modal"
            private const val REFERRAL_NUDGE_SHOWN = "club_onboarding_displayed_referrals_modal"
            private const val CLUB_JOIN_NUX_ADVANCED =
                "club_join_advanced_modals" // sends the current page as step
            private const val CLUB_JOIN_NUX_DISMISSED =
                "club_join_dismissed_modals" // no properties sent
            private const val CHAT_NUX_ADVANCED =
                "chat_onboarding_advanced_modals" // event while paging modals, sends the current page as step
            private const val CHAT_NUX_DISMISSED =
                "chat_onboarding_dismissed_modals" // no properties sent
            private const val NOTIFICATIONS_NUDGE_DISMISSED =
                "club_onboarding_dismissed_notifications_modal" // no properties sent
            private const val REFERRAL_NUDGE_DISMISSED =
                "club_onboarding_dismissed_referrals_modal" // no properties sent
            private const val VIDEO_VIEWED =
                "club_onboarding_video_played"  // the onboarding YouTube video is played

            // Currently Reading
            const val CURRENTLY_READING_VIEWED = "onboarding_current_read_viewed"
            const val CANT_FIND_BOOK_SKIP = "onboarding_current_read_not_found"
            const val CURRENTLY_READING_NEXT = "onboarding_current_read_list_saved"
            const val CURRENTLY_READING_BOOK_ADDED = "onboarding_current_read_add"
            const val CURRENTLY_READING_SEARCHED = "onboarding_current_read_search"
            const val NOT_READING_ANYTHING_TAPPED = "onboarding_current_read_none"

            // Intent Quiz
            const val ONBOARDING_LIST_VIEWED = "onboarding_lists_screen_viewed"
            private const val INTENTION = "intention"
            private const val INTENT_QUIZ_SHOWN = "onboarding_quiz_intent_shown"
            private const val SET_INTENTION = "onboarding_quiz_set_intention"
            private const val INTENT_QUIZ_DISMISSED = "onboarding_quiz_dismissed"

            // Sign Up
            const val BIRTHDATE = "birthdate"
            const val CURRENTLY_READING = "currently_reading"
            const val GENRES = "genres"
            const val GOODREADS = "import"
            const val INTENT = "intent"
            const val INTENT_BOOKS = "books"
            const val INTENT_CLUBS = "clubs"
            const val INTENT_LISTS = "lists"
            const val INTENT_NONE = "none"
            const val LIST_BUILDER = "builder"
            const val ADDING_CURRENTLY_READING = "adding_currently_reading"
            const val CONTENT_SELECTION = "category_setting"
            const val QUOTE = "quote"
            const val GENRES_TV = "genres_tv"
        }


        /**
         * Data objects are single shared instances with value equality. The property-less classes
         * above compare by identity, so two ClubJoinNuxShown() instances are never equal.
         */
        data object CurrentlyReadingViewed :
            NuxAnalytics(CURRENTLY_READING_VIEWED)

        data object CurrentlyReadingBookNotFound :
            NuxAnalytics(CANT_FIND_BOOK_SKIP)

        data object CurrentReadingSearchingBook :
            NuxAnalytics(CURRENTLY_READING_SEARCHED)

        data object CurrentlyReadingNext :
            NuxAnalytics(CURRENTLY_READING_NEXT)

        data object CurrentlyReadingBookAdded :
            NuxAnalytics(CURRENTLY_READING_BOOK_ADDED)

        data object NotReadingAnything :
            NuxAnalytics(NOT_READING_ANYTHING_TAPPED)

        data object ListsScreenViewed : NuxAnalytics(ONBOARDING_LIST_VIEWED)

        class IntentQuizInteraction : NuxAnalytics(INTENT_QUIZ_SHOWN)
        class SetIntention(intention: String) : NuxAnalytics(SET_INTENTION, mapOf(INTENTION to intention))
        /**
         * Unlike the paged events, this one sends the screen name under the "page" key. For
         * example, IntentQuizDismissed("genres") sends {"page": "genres"}.
         */
        class IntentQuizDismissed(currentScreen: String) : NuxAnalytics(INTENT_QUIZ_DISMISSED, mapOf(PAGE to currentScreen))
    }

    /**
     * There is no default map here, so every performance event must supply its properties
     * explicitly.
     */
    sealed class Performance private constructor(
        title: String, properties: Map<String, Any>
    ) : FableAnalytics(title, properties) {
        /**
         * The elapsed time goes out under "elapsed_time_in_secs", so the key itself states the
         * unit as seconds.
         */
        data class AddBookToListStart(
            val userId: String,
            val isActive: Boolean,
            val elapsedTime: Float
        ) : Performance(
            PERFORMANCE_ADD_BOOK_TO_LIST_START,
            mapOf(USER_ID to userId, IS_ACTIVE to isActive, ELAPSED_TIME_IN_SECONDS to elapsedTime)
        )

        /**
         * This carries the same fields as AddBookToListStart, plus the response's HTTP status
         * under "http_code".
         */
        data class AddBookToListPerformSave(
            val userId: String,
            val isActive: Boolean,
            val httpCode: Int,
            val elapsedTime: Float
        ) : Performance(
            PERFORMANCE_ADD_BOOK_TO_LIST_PERFORM_SAVE, mapOf(
                USER_ID to userId,
                IS_ACTIVE to isActive,
                HTTP_CODE to httpCode,
                ELAPSED_TIME_IN_SECONDS to elapsedTime
            )
        )

        companion object {
            const val PERFORMANCE_ADD_BOOK_TO_LIST_START = "performance_add_book_to_list_start"
            const val PERFORMANCE_ADD_BOOK_TO_LIST_PERFORM_SAVE =
                "performance_add_book_to_list_perform_save"
            const val PERFORMANCE_HOME_FEED_EVENT_ON_START =
                "performance_home_feed_event_on_start"
            const val PERFORMANCE_HOME_FEED_GET_ITEMS = "performance_home_feed_get_items"
            const val PERFORMANCE_LIST_EVENT_START = "performance_list_event_start"
            const val PERFORMANCE_LIST_REFRESH_BOOKS = "performance_list_refresh_books"
            const val PERFORMANCE_PROFILE_START =
                "performance_profile_start"
            const val PERFORMANCE_READING_STREAKS_START =
                "performance_reading_streaks_start"


            const val USER_ID = "user_id"
            const val PROFILE_USER_ID = "profile_user_id"
            const val LIST_ID = "list_id"
            const val IS_ACTIVE = "is_active"
            const val FROM_SEARCH = "from_search"
            const val HTTP_CODE = "http_code"
            const val ELAPSED_TIME_IN_SECONDS = "elapsed_time_in_secs"
        }
    }

}
