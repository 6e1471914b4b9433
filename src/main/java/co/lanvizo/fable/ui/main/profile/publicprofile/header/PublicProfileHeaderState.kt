/*
 * Holds the values a public profile header displays, with defaults that leave every badge, match
 * score, reading goal and other optional section hidden or empty.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.User

/**
 * Only user lacks a default, so callers must pass it, though null is allowed.
 */
data class PublicProfileHeaderState(
    val user: User?,
    val userDescription: String = "",
    val isFollowing: Boolean = false,
    val isCurrentUser: Boolean = false,
    val socialNetworks: List<SocialNetworkInfo> = listOf(),
    val shouldShowEditorialBadge: Boolean = false,
    val shouldShowModeratorBadge: Boolean = false,
    val shouldShowMatchScore: Boolean = false,
    val shouldShowReadingGoal: Boolean = false,
    val matchString: String = "",
    val isBlocked: Boolean = false,
    val readingGoal: ReadingGoal? = null,
    val showEomWrap: Boolean = false,
    val showShelfie: Boolean = false
)
