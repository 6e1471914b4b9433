/*
 * Holds a loading flag alongside the list of past discussions.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import co.lanvizo.data.PastDiscussion

data class PastDiscussionState(
    val isLoading: Boolean,
    val pastDiscussions: List<PastDiscussion>,
)
