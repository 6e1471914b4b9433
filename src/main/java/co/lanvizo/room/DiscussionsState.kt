package co.lanvizo.room

import co.lanvizo.data.ReadingClubPageItem

/**
 * discussions and milestones are separate lists; nothing here keeps them aligned.
 */
data class DiscussionsState(
    val discussions: List<DiscussionItemState>,
    val milestones: List<ReadingClubPageItem>,
    val isAllMilestones: Boolean,
) {
    /** Link id of the milestone the add-milestone item stands before; null when there is none. */
    val milestoneAddId: String? get() = milestones.zipWithNext().firstOrNull { it.first is ReadingClubPageItem.AddMilestoneItem }?.second?.linkId
}
