package co.lanvizo.redux

import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UpsellEvent

sealed class FableAction {

    /**
     * Open so each subtype can override event, either by building it from its own fields or by
     * narrowing its type.
     */
    sealed class AnalyticsAction(open val event: AnalyticsEvent) : FableAction() {

        sealed class SocialNetworkAction constructor(override val event: AnalyticsEvent) :
            AnalyticsAction(event) {

            /**
             * Origin is reported by its apiName under starting_from.
             */
            data class FollowedUser(val userId: String, val origin: AnalyticsOrigin) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        event = EVENT_FOLLOWED_USER,
                        properties = mapOf(
                            KEY_USER_ID to userId,
                            KEY_STARTING_FROM to origin.apiName
                        )
                    )
                )

            // The user id property is only sent when an id is given.
            data class OpenedFollowersTab(val userId: String?) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        event = EVENT_OPENED_FOLLOWERS_TAB,
                        properties = userId
                            ?.let { userId -> mapOf(KEY_USER_ID to userId) }
                            ?: emptyMap()
                    ))

            /**
             * As with the followers tab, a null id gives an empty property map, not a null user_id
             * entry.
             */
            data class OpenedFollowingTab(val userId: String?) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        event = EVENT_OPENED_FOLLOWING_TAB,
                        properties = userId
                            ?.let { userId -> mapOf(KEY_USER_ID to userId) }
                            ?: emptyMap()
                    ))

            data class UnfollowedUser(val userId: String, val origin: AnalyticsOrigin) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        event = EVENT_UNFOLLOWED_USER,
                        properties = mapOf(
                            KEY_USER_ID to userId,
                            KEY_STARTING_FROM to origin.apiName
                        )
                    )
                )

            /**
             * These strings are the event and property names as sent. Changing one renames the
             * reported event or key.
             */
            companion object {
                const val EVENT_FOLLOWED_USER = "followed_user"
                const val EVENT_OPENED_FOLLOWERS_TAB = "opened_followers_tab"
                const val EVENT_OPENED_FOLLOWING_TAB = "opened_following_tab"
                const val EVENT_UNFOLLOWED_USER = "unfollowed_user"
                const val KEY_STARTING_FROM = "starting_from"
                const val KEY_USER_ID = "user_id"
            }
        }

        /**
         * Subclasses override event with the narrower UpsellEvent type, so handlers can read it
         * without a cast. The same value is passed up to AnalyticsAction.
         */
        sealed class UpsellAction constructor(event: UpsellEvent) : AnalyticsAction(event) {
            data class ClubFullLimitDismiss(override val event: UpsellEvent) :
                UpsellAction(event)

            data class ClubFullLimitModalDisplayed(override val event: UpsellEvent) :
                UpsellAction(event)

            data class ClubMemberInviteLimitModalDisplayed(override val event: UpsellEvent) :
                UpsellAction(event)

            data class ClubMemberInviteLimitSubscribe(override val event: UpsellEvent) :
                UpsellAction(event)

            data class MaxClubsCreatedDismiss(override val event: UpsellEvent) :
                UpsellAction(event)

            data class MaxClubsCreatedModalDisplayed(override val event: UpsellEvent) :
                UpsellAction(event)
        }
    }
}
