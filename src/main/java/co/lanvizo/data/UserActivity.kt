/*
 * Models one feed or notification activity decoded with kotlinx.serialization, plus extension
 * helpers that read its fields or return adjusted copies. The update helpers take id sets from the
 * caller and return either a copy whose membership or following flags match those sets, or the
 * same instance when nothing differs. Other helpers turn nullable metadata into plain booleans: a
 * missing display flag hides the announcement card, while a missing minimum version lets the
 * update message show.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.Transient

/**
 * Every field but id and type has a default, so payloads may omit them, and the JSON key "object"
 * maps to subject. The class also implements java.io.Serializable, so it can go where Java
 * serialization is used.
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
     * Known values of type; the helpers below compare type against some of these as string
     * literals.
     */
    companion object {
        const val TYPE_NEW_BOOK = "NewBookOnShelf"
        const val TYPE_START_READING = "StartReading"
        const val TYPE_FINISH_READING = "FinishReading"
        const val TYPE_ADD_TO_BOOK_LIST = "AddToBookList"
        const val TYPE_CREATE_BOOK_LIST = "CreateBookList"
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
        const val TYPE_HF_ANNOUNCEMENT = "AnnouncementCard"
        const val TYPE_CREATE_REVIEW = "CreateReview"
        const val TYPE_CREATE_NOTE = "CreateNote"
        const val TYPE_CREATE_HIGHLIGHT = "CreateHighlight"
        const val TYPE_HOME_FEED_LIKED = "HomeFeedLiked"
        const val TYPE_CREATE_POLL = "CreatePoll"
        const val TYPE_USER_VOTE_POLL = "UserVotePoll"
        const val TYPE_USER_POST_MENTION = "user_mention"
        const val TYPE_MODERATOR_REMINDER = "ModeratorReminder"
        const val TYPE_CREATE_USER_CONTENT = "CreateUserContent"
        const val TYPE_CREATE_CONTENT = "CreateContent"
    }
}

/**
 * Gives -1 when rank is null.
 */
val UserActivity.rank: Int
    get() = rank ?: -1

/**
 * Only a club-book target with a non-null club and a known is_member is touched; a null flag is
 * left as is. Example: is_member true and club id "c1" not in userClubs gives a copy with
 * is_member false.
 */
fun UserActivity.updateJoinedStatus(userClubs: Set<String>): UserActivity {
    val target = target
    if (target is ActivityObject.ActivityClubBook &&
        target.club?.is_member == true && !userClubs.contains(target.club.id)) {
        return copy(target = target.copy(club = target.club.copy(is_member = false)))
    }
    if (target is ActivityObject.ActivityClubBook &&
        target.club?.is_member == false && userClubs.contains(target.club.id)) {
        return copy(target = target.copy(club = target.club.copy(is_member = true)))
    }
    return this
}

/**
 * The actor check runs first and returns at once, so when the actor's flag changes, a suggestion's
 * subject list is not updated in that call.
 */
fun UserActivity.updateFollowingStatus(following: Set<String>): UserActivity {
    if (actor is Actor.PersonActor && actor.is_following != following.contains(actor.id)) {
        return copy(actor = actor.copy(is_following = following.contains(actor.id)))
    }
    // Same string as TYPE_FOLLOW_SUGGESTION; every PersonActor in the list is reset from the set,
    // and a new copy is returned even if no flag changed.
    if (type == "FollowSuggestion" && subject is ActivityObject.ActivityUserCollection) {
        val newSubject = subject.copy(
            items = subject.items.map {
                if (it is Actor.PersonActor) it.copy(is_following = following.contains(it.id)) else it
            }
        )
        return copy(subject = newSubject)
    }
    return this
}

fun UserActivity.actorId() = this.actor?.id

fun UserActivity.isBookList():Boolean {
    // Literals match TYPE_ADD_TO_BOOK_LIST and TYPE_CREATE_BOOK_LIST.
    return type== "AddToBookList" || type=="CreateBookList"
}

fun UserActivity.showAnnouncementCard():Boolean{
    // False when meta or its flag is null.
    return meta?.display_on_android==true
}

fun UserActivity.showUpdateMessage(appVersion:Int):Boolean{
    // With no minimum, Int.MAX_VALUE makes the result true for any smaller version. Example:
    // appVersion 120 against a minimum of 150 gives true; against 100 gives false.
    return appVersion < (meta?.min_deeplink_version_android?: Int.MAX_VALUE)
}
