package co.lanvizo.room

import co.lanvizo.data.ReadingClubPageItem

/**
 * discussions and milestones are separate lists; nothing here keeps them aligned.
 */
data class DiscussionsState(
    val discussions: List<DiscussionItemState>,
    val milestones: List<ReadingClubPageItem>,
    val isAllMilestones: Boolean,
)
