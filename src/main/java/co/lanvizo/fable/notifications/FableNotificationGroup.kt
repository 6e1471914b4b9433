/*
 * Defines the notification channel groups as a sealed set, each a data class whose id and display
 * name come from constructor defaults.
 */
package co.lanvizo.fable.notifications

sealed class FableNotificationGroup : Group {
    data class ClubActivityNotificationGroup(
        override val groupId: String = "chat_group_notification_channel",
        override val name: String = "Club Activity"
    ) : FableNotificationGroup()

    data class HomeFeedNotificationGroup(
        override val groupId: String = "home_feed_group_notification_channel",
        override val name: String = "Home Feed likes & reactions"
    ) : FableNotificationGroup()

    companion object {
        /**
         * Only the club activity group is listed here, so code that walks this list sees one group
         * and never the home feed group.
         */
        val allNotificationGroups = listOf(
            ClubActivityNotificationGroup(),
        )
    }
}
