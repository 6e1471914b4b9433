/*
 * Immutable snapshot of a user-picking screen: suggested and checked users, save and paging flags,
 * loading, and search state.
 */
package co.lanvizo.features.groupchat

import co.lanvizo.ui.views.search.FableSearchState

data class ManageChatState(
    val suggestedUsers: List<SuggestedUser>,
    val checkedUsers: List<SuggestedUser>,
    val saveEnabled: Boolean,
    val hasNextPage: Boolean,
    val isLoading: Boolean,
    val fableSearchState: FableSearchState
)
