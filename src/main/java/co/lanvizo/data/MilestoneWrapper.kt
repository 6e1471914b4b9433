/*
 * Bundles a milestone with derived display data; the previous and next milestone dates and chapter
 * ids are nullable.
 */
package co.lanvizo.data

data class MilestoneWrapper(
    val milestone: Milestone,
    val classification: MilestoneClassification,
    val daysLeft: Long,
    val moderatorPhoto: String,
    val milestoneIndex: Int,
    val prevMilestoneDate: String?,
    val nextMilestoneDate: String?,
    val prevMilestoneChapterId: String?,
    val nextMilestoneChapterId: String?
)
