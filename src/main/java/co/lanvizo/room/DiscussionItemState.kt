/*
 * Holds what one discussion row shows: a title, two review-button flags, unread activity state and
 * its milestone ids.
 */
package co.lanvizo.room

import co.lanvizo.textresource.TextResource

data class DiscussionItemState(
    val title: TextResource,
    val shouldShowReviewButton: Boolean,
    val shouldShowReviewResultsButton: Boolean,
    val unreadActivitiesState: UnreadActivitiesState?,
    val milestoneDiscussionItemId: String,
    val date: String? = null,
    val isClubLobby: Boolean = false,
    val milestoneLinkId: String? = null,
)
