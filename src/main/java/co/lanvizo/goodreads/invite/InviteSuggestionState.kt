/*
 * Holds the invite screen's state: a loading flag, the suggestions, the ids of invited users, and
 * firstOnFable.
 */
package co.lanvizo.goodreads.invite

import co.lanvizo.data.UserSuggestion

data class InviteSuggestionState(
    val isLoading: Boolean = false,
    val inviteSuggestions: List<UserSuggestion> = emptyList(),
    val recentlyInvitedUsers: Set<String> = emptySet(),
    val firstOnFable: Boolean = false,
)
