/*
 * Holds a club record that kotlinx.serialization can decode from partial JSON, since every field
 * except id has a default. The companion supplies theme and access constants and a placeholder
 * club. The extensions at the end work out access and membership flags from the raw access_type,
 * membership_required and labels fields.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the fields marked with SerialName map to different JSON keys; every other key matches its
 * property name.
 */
@Serializable
data class Club(
    val title: String? = null,
    val creator: User = User(null, null, null, null, null, "unknown"),
    val date_created: String? = null,
    override val id: String,
    val about_us: String? = null,
    val rules: String? = null,
    val featured: Boolean? = null,
    @SerialName("current_club_book") val currentClubBook: ClubBook? = null,
    val current_book: Book? = null,
    val last_update: String? = null,
    val pic: String? = null,
    val hero_image: String? = null,
    val lobby_room_id: String? = "",
    val lobby_enabled: Boolean? = false,
    val access_type: String? = null,
    val membership_required: Boolean? = null,
    val membership_offering: String? = null,
    val publish_at: String? = null,
    val sort_order: Int? = null,
    val feature_text: String? = null,
    var inviteUrl: String? = null,
    val open_invite_url: String? = null,
    val hasNewActivity: Boolean = false,
    val theme: String = PINK,
    @SerialName("push_channel") val pushChannel: String = "",
    @SerialName("member_count") val memberCount: Int? = null,
    @SerialName("milestones_enabled") val milestonesEnabled: Boolean? = null,
    @SerialName("rooms_enabled") val roomsEnabled: Boolean = false,
    val genres: List<Genre> = emptyList(),
    val remove_gradient: Boolean = false,
    val has_past_books: Boolean = false,
    val track: ClubTrack? = null,
    private val moderator_type: String? = null,
    val illustration: String? = null,
    val illustration_bg_color: String? = null,
    val labels: List<String> = emptyList(),
    val open_registration_at: String? = null,
    val close_registration_at: String? = null,
    val member_pics_snapshot: List<String> = emptyList(),
    val capabilities: ClubCapabilities = ClubCapabilities(false),
    val member_date: String? = null,
    val is_moderator: Boolean = false,
    val moderators: List<User> = emptyList(),
    val moderator_count: Int = 1,
    val language: List<LanguageValue> = emptyList(),
    val avg_posts_message: String? = null,
    val last_message_at: String? = null,
    val past_books: List<PastBook>? = null,
) : java.io.Serializable, Identifiable
{
    // Computed on each read from the private raw string, so the two values cannot drift apart.
    val moderatorType: ModeratorType get() = ModeratorType.from(moderator_type)

    companion object{
        private const val DEFAULT_CLUB_ID = "default_club_id"

        const val PINK = "theme1"
        const val YELLOW = "theme2"
        const val MINT_GREEN = "theme3"
        const val SKY_BLUE = "theme4"

        const val ACCESS_OPEN = "open"
        const val ACCESS_PRIVATE = "private"

        const val LABEL_CAREER = "career"

        // Only the id is set here, so every other field takes its declared default.
        val DEFAULT_CLUB = Club(id = DEFAULT_CLUB_ID)
    }
}

/**
 * The literal has the same value as ACCESS_OPEN; access types are matched exactly, with case
 * mattering.
 */
val Club.isOpen: Boolean
    get() = access_type == "open"

val Club.isPrivate: Boolean
    get() = access_type == "private"

/**
 * A null membership_required makes both isPremium and isFree false.
 */
val Club.isPremium: Boolean
    get() = membership_required == true

val Club.isFree: Boolean
    get() = membership_required == false

/**
 * A non-member, non-subscriber in a club with membership_required true gets true. Being a member
 * or a subscriber gives false, and so does a null flag.
 */
fun Club.restrictAccess(isMember: Boolean, isSubscriber: Boolean): Boolean {
    return !isMember && !isSubscriber && isPremium
}

fun Club.hasTrack(): Boolean {
    return track != null
}

/**
 * Matches LABEL_CAREER exactly, with case mattering.
 */
val Club.isCareer: Boolean
    get() = labels.contains("career")
