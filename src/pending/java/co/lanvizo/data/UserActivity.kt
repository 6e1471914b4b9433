package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.Transient

/**
 * Property names are the JSON keys as written. `subject` is read from "object". A missing
 * show_timestamp defaults to true.
 */
@Serializable
data class UserActivity(
    override val id: String,
    val type: String,
    val title: String? = null,
    val body: String? = null,
    val image: String? = null,
    val actor: Actor? = null,
    @SerialName("object") val subject: ActivityObject? = null,
    val target: ActivityObject? = null,
    val reactions: List<Reaction>? = null,
    val created_at: String? = null,
    val is_read: Boolean? = null,
    val is_starter_feed: Boolean = false,
    val format: String? = null,
    val metadata: NotificationMetadata? = null,
    val meta: ActivityMetaData? = null,
    val links: ActivityLinksWrapper? = null,
    val counters: ActivityCountsWrapper? = null,
    val rank: Int? = null,
    val source_text: String? = null,
    val user_data: ActivityUserDataWrapper? = null,
    val show_timestamp: Boolean? = true,
    // Skipped by Java serialization only; still part of the kotlinx serial form.
    @Transient val singleUserTimeline: Boolean = false,
    @Transient val debug: String? = null,
) : Identifiable, java.io.Serializable {
    /**
     * These are the exact strings carried in `type`. Changing a value stops matching activities of
     * that type; an unknown type still deserializes.
     */
    companion object {
        const val TYPE_NEW_BOOK = "NewBookOnShelf"
        const val TYPE_START_READING = "StartReading"
        const val TYPE_FINISH_READING = "FinishReading"
        const val TYPE_ADD_TO_BOOK_LIST = "AddToBookList"
        const val TYPE_CREATE_BOOK_LIST = "CreateBookList"
        /**
         * The constant name does not match its value; code that matches on
         * "CreateThirdPartyAccount" must use this constant.
         */
        const val TYPE_CONTACT_FOLLOW_SUGGESTION = "CreateThirdPartyAccount"
        const val TYPE_NEW_FOLLOWER = "StartFollowing"
        const val TYPE_USER_COMMENT = "UserComment"
        const val TYPE_FOLLOW_SUGGESTION = "FollowSuggestion"
        const val TYPE_REACT_POST = "MessageReaction"
        const val TYPE_CREATE_CLUB = "CreateClub"
        const val TYPE_JOIN_CLUB = "JoinClub"
        const val TYPE_CREATE_CLUB_BOOK = "CreateClubBook"
        const val TYPE_ANNOUNCEMENT = "Announce"
        const val TYPE_CHANGE_CLUB_BOOK = "ChangeClubBook"
        const val TYPE_CREATE_POST = "CreatePost"
        /**
         * This is separate from TYPE_ANNOUNCEMENT ("Announce"); the two values never match each
         * other.
         */
        const val TYPE_HF_ANNOUNCEMENT = "AnnouncementCard"
        const val TYPE_CREATE_REVIEW = "CreateReview"
        const val TYPE_CREATE_NOTE = "CreateNote"
        const val TYPE_CREATE_HIGHLIGHT = "CreateHighlight"
        const val TYPE_HOME_FEED_LIKED = "HomeFeedLiked"
        const val TYPE_CREATE_POLL = "CreatePoll"
        const val TYPE_USER_VOTE_POLL = "UserVotePoll"
        /**
         * This value is snake_case, unlike the other type values, so it must be kept exactly as
         * written.
         */
        const val TYPE_USER_POST_MENTION = "user_mention"
        const val TYPE_MODERATOR_REMINDER = "ModeratorReminder"
        const val TYPE_CREATE_USER_CONTENT = "CreateUserContent"
        const val TYPE_CREATE_CONTENT = "CreateContent"
    }
}
