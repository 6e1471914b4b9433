/*
 * Builds an analytics event from a title and always hands the step count to the parent event under
 * the step_count key.
 */
package co.lanvizo.data

data class OnboardingEvent(
    override val title: String,
    val stepCount: String = "",
) : AnalyticsEvent(
    title = title,
    mapOf("step_count" to stepCount),
) {
    companion object {
        const val GET_STARTED = "onboarding_get_started_link"
        const val LOGIN_LINK = "onboarding_login_link"
        const val STEP_SWIPE = "onboarding_step_swipe"
        const val USER_SKIPPED_NOTIFICATIONS = "onboarding_user_skipped_turning"
        const val USER_SKIPPED_REMINDER = "onboarding_user_skipped_reminder"
        const val USER_SET_REMINDER = "onboarding_user_set_reminder"
        const val USER_OPENED_REMINDER = "onboarding_user_opened_reading_reminder"
        const val USER_SKIPPED_GOAL = "onboarding_user_skipped_goal"
        const val USER_SET_GOAL = "onboarding_user_set_goal"

        /**
         * Key and value for a notification kind, kept apart from the event titles above.
         */
        const val NOTIFICATION_TYPE = "notification_type"
        const val NOTIFICATION_TYPE_READING_REMINDER = "reading_reminder"
    }
}
