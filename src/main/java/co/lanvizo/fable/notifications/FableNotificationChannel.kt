/*
 * Defines a closed set of notification channel kinds, each a data class whose constructor defaults
 * supply a fixed channel id and display name that override the Channel members. Because the
 * hierarchy is sealed, a when over FableNotificationChannel can cover every subclass without an
 * else branch. The companion holds a ready-made list of default instances for callers to iterate,
 * and that list covers only some of the subclasses.
 */
package co.lanvizo.fable.notifications

/**
 * Every subclass overrides both channelId and name, so any default constructor call yields a fully
 * populated channel with no further setup.
 */
sealed class FableNotificationChannel : Channel {

    /**
     * Channel for notifications triggered by switching books in a club.
     */
    data class BookSwitchChannel(
        override val channelId: String = "club_book_switch",
        override val name: String = "Book switches"
    ) : FableNotificationChannel()

    /**
     * As data classes, two instances are equal when both channelId and name match, so
     * ModeratorPromotionChannel() equals another default ModeratorPromotionChannel() but not one
     * built with a different id.
     */
    data class ModeratorPromotionChannel(
        override val channelId: String = "club_member_promotion",
        override val name: String = "Promoted to moderator"
    ) : FableNotificationChannel()

    data class ReactedChannel(
        override val channelId: String = "message_reaction",
        override val name: String = "Someone reacts to your post"
    ) : FableNotificationChannel()

    data class MentionChannel(
        override val channelId: String = "user_mention",
        override val name: String = "Someone mentions you"
    ) : FableNotificationChannel()

    data class NewPollsChannel(
        override val channelId: String = "poll_creation",
        override val name: String = "Moderator opens a poll"
    ) : FableNotificationChannel()

    /**
     * Channel for notifications triggered by new messages in the club's group chat.
     */
    data class GroupChatChannel(
        override val channelId: String = "group_chat_comment",
        override val name: String = "Someone comments in your Group Chat"
    ) : FableNotificationChannel()

    data class AllNewThreadsChannel(
        override val channelId: String = "recent_activity",
        override val name: String = "All new discussion posts"
    ) : FableNotificationChannel()

    data class ReplyChannel(
        override val channelId: String = "thread_reply",
        override val name: String = "Someone replies to you"
    ) : FableNotificationChannel()

    data class ModeratorReminderChannel(
        override val channelId: String = "moderator_reminder",
        override val name: String = "Moderator post reminder"
    ) : FableNotificationChannel()

    data class ClubBookFinish(
        override val channelId: String = "club_book_finish",
        override val name: String = "Club approaching last milestone"
    ) : FableNotificationChannel()

    /*
    Channels for home feed interactions
     */
    data class HomeFeedLikeNotificationChannel(
        override val channelId: String = "feed_like",
        override val name: String = "Someone likes your activity"
    ) : FableNotificationChannel()

    /**
     * The home feed channels all use ids starting with feed_, unlike the club channels declared
     * above them.
     */
    data class HomeFeedCommentNotificationChannel(
        override val channelId: String = "feed_comment",
        override val name: String = "Someone comments on your activity"
    ) : FableNotificationChannel()

    data class HomeFeedReplyNotificationChannel(
        override val channelId: String = "feed_reply",
        override val name: String = "Someone replies to your activity"
    ) : FableNotificationChannel()

    data class FollowNotificationChannel(
        override val channelId: String = "following",
        override val name: String = "Someone follows you"
    ) : FableNotificationChannel()

    data class DefaultChannel(
        override val channelId: String = "fable_default",
        override val name: String = "Other"
    ) : FableNotificationChannel()

    /**
     * The id and the display name describe different things, so code matching on this channel must
     * use book_switch_on_want_to_read rather than anything derived from the name.
     */
    data class SuggestedClubsNotificationChannel(
        override val channelId: String = "book_switch_on_want_to_read",
        override val name: String = "Suggested clubs"
    ) : FableNotificationChannel()

    data class ReadingGoalChannel(
        override val channelId: String = "a_goal_reminder",
        override val name: String = "Reading reminders"
    ) : FableNotificationChannel() {
        companion object {
            /**
             * This type string differs from the channelId a_goal_reminder, so comparing it against
             * the channel id will not match.
             */
            const val NOTIFICATION_TYPE = "goal_reminder"
        }
    }

    /**
     * Five subclasses are absent from the list: ModeratorPromotionChannel, ReactedChannel and the
     * three HomeFeed channels, so iterating it never yields those.
     */
    companion object {
        // Default instances of the listed channels; not every channel type is included
        val allNotificationChannels = listOf(
            AllNewThreadsChannel(),
            BookSwitchChannel(),
            GroupChatChannel(),
            NewPollsChannel(),
            ReplyChannel(),
            MentionChannel(),
            ModeratorReminderChannel(),
            ClubBookFinish(),
            ReadingGoalChannel(),
            FollowNotificationChannel(),
            SuggestedClubsNotificationChannel(),
            DefaultChannel()
        )
    }
}
