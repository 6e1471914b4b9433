/*
 * Immutable snapshot of one suggested user's display data, badge flags and follow status.
 */
package co.lanvizo.feeds.home.follow

data class FollowSuggestionState(
    val userId: String,
    val userImage: String,
    val userDescription: String,
    val userDisplayName: String,
    val showEditorBadge: Boolean,
    val showModeratorBadge: Boolean,
    val isFollowing: Boolean
)
