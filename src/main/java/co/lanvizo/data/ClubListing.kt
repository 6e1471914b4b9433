/*
 * ClubListing is a serializable club summary decoded from snake_case payload keys, with a default
 * for each field the payload may omit. The extension helpers classify it by its access type and
 * membership flag, and toClub copies its fields into a full Club.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Club Model Helpers
fun ClubListing.isOpen() = accessType == "open"

/**
 * Matches the exact string only; accessType defaults to "open" when the key is absent, but an
 * explicit null makes both isOpen and isPrivate false.
 */
fun ClubListing.isPrivate() = accessType == "private"

/**
 * isPremium and isFree are not complements: a null membershipRequired makes both return false.
 */
fun ClubListing.isPremium() = membershipRequired == true

fun ClubListing.isFree() = membershipRequired == false

/**
 * Missing keys take the constructor defaults, so creator falls back to a User built from fixed
 * placeholder values. moderator_type is private and leaves the class only through toClub.
 */
@Serializable
data class ClubListing(
    override val id: String,
    val title: String? = null,
    @SerialName("is_featured") val isFeatured: Boolean? = null,
    @SerialName("is_member") val isMember: Boolean? = null,
    @SerialName("member_count") val memberCount: Int? = null,
    val theme: String = "theme1",
    @SerialName("last_update") val lastUpdated: String? = null,
    @SerialName("access_type") val accessType: String? = "open",
    @SerialName("milestones_enabled") val milestonesEnabled: Boolean? = null,
    @SerialName("rooms_enabled") val roomsEnabled: Boolean = false,
    @SerialName("membership_required") val membershipRequired: Boolean? = null,
    val creator: User = User(null, null, null, null, null, "unknown"),
    @SerialName("current_book") val currentBook: Book? = null,
    @SerialName("current_club_book") val currentClubBook: ClubBookDescription? = null,
    /** Defaults to null when the payload doesn't include a track. */
    val track: ClubTrack? = null,
    private val moderator_type: String? = null,
    val labels: List<String> = emptyList()
) : java.io.Serializable, Identifiable {

    /**
     * Converts this listing into a [Club], with capabilities defaulted to every flag off.
     */
    fun toClub(): Club = Club(
        id = id,
        title = title,
        creator = creator,
        featured = isFeatured,
        current_book = currentBook,
        currentClubBook = currentClubBook?.toClubBook(),
        last_update = lastUpdated,
        access_type = accessType,
        membership_required = membershipRequired,
        theme = theme,
        memberCount = memberCount,
        milestonesEnabled = milestonesEnabled,
        roomsEnabled = roomsEnabled,
        track = track,
        moderator_type = moderator_type,
        labels = labels,
        capabilities = ClubCapabilities(false)
    )
}
