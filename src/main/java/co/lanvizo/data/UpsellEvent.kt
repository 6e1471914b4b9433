/*
 * Defines an analytics event whose only data is its title, passing an empty property map up to
 * AnalyticsEvent, and holds the title strings for the plan-limit upsell modals.
 */
package co.lanvizo.data

/**
 * The overriding title is also handed to the AnalyticsEvent constructor, so the parent receives
 * the same string.
 */
data class UpsellEvent(override val title: String) : AnalyticsEvent(title, mapOf()) {
    /**
     * Titles are grouped by modal action (shown, dismissed, subscribe tapped), each covering the
     * clubs-joined, clubs-created, member-invite and club-full limits where defined.
     */
    companion object {
        // Modal displayed
        const val MAX_CLUBS_JOINED_MODAL_DISPLAYED = "plan_max_num_clubs_joined_upsell_modal_displayed"
        const val MAX_CLUBS_CREATED_MODAL_DISPLAYED = "plan_max_num_clubs_created_upsell_modal_displayed"
        const val CLUB_MEMBER_INVITE_LIMIT_MODAL_DISPLAYED = "plan_max_num_club_members_invite_upsell_modal_displayed"
        const val CLUB_FULL_MODAL_DISPLAYED = "plan_max_num_club_members_upsell_modal_displayed"

        // Modal: Dismiss
        const val MAX_CLUBS_JOINED_DISMISS = "dismissed_plan_max_num_clubs_joined_upsell_modal"
        const val MAX_CLUBS_CREATED_DISMISS = "dismissed_plan_max_num_clubs_created_upsell_modal"
        const val CLUB_MEMBER_INVITE_LIMIT_DISMISS = "dismissed_plan_max_num_club_members_invite_upsell_modal"
        const val CLUB_FULL_DISMISS = "dismissed_plan_max_num_club_members_upsell_modal"

        // Modal: Subscribe
        const val MAX_CLUBS_JOINED_SUBSCRIBE = "tapped_subscribe_plan_max_num_clubs_joined_upsell_modal"
        const val MAX_CLUBS_CREATED_SUBSCRIBE = "tapped_subscribe_plan_max_num_clubs_created_upsell_modal"
        const val CLUB_MEMBER_INVITE_LIMIT_SUBSCRIBE = "tapped_subscribe_plan_max_num_club_members_invite_upsell_modal"
    }
}
