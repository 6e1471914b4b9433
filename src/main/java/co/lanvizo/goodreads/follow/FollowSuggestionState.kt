/*
 * Holds the immutable screen state for follow suggestions; recentlyUpdatedConnections holds local
 * follow states keyed by user ID, and actionButtonText stores a string resource ID.
 */
package co.lanvizo.goodreads.follow

import co.lanvizo.data.UserSuggestion
import co.lanvizo.goodreads.R

data class FollowSuggestionState(
	val isLoading: Boolean = false,
	val followSuggestions: List<UserSuggestion> = emptyList(),
	val recentlyUpdatedConnections: Map<String, Boolean> = emptyMap(),
	val showFollowAllButton: Boolean = false,
	val unfollowedCount: Int = 0,
	val actionButtonText: Int = R.string.follow_suggestions_next,
)
