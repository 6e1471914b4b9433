/*
 * Converts a milestone discussion item from the club page data into the row state that the
 * discussion list renders.
 */
package co.lanvizo.room

import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.uiutils.title

/**
 * The title depends on isAllChapters, and the row counts as a club lobby whenever clubLobby is
 * non-null.
 */
fun ReadingClubPageItem.MilestoneDiscussionItem.toDiscussionItemState(
    milestoneDiscussionItemId: String,
    unreadActivitiesState: UnreadActivitiesState?,
) = DiscussionItemState(
    title = discussionPreview.milestone.title(isAllChapters),
    shouldShowReviewButton = showRateButton,
    shouldShowReviewResultsButton = showRatingResultsButton,
    unreadActivitiesState = unreadActivitiesState,
    milestoneDiscussionItemId = milestoneDiscussionItemId,
    date = discussionPreview.milestone.date,
    isClubLobby = clubLobby != null,
    milestoneLinkId = discussionPreview.milestone.id,
)
