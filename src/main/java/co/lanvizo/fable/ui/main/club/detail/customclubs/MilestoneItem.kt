/*
 * Describes one milestone and its rooms, expanded by default, with optional dates of neighbouring
 * milestones.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class MilestoneItem(
    val milestoneId: String,
    val milestoneTitle: String,
    val milestoneDate: String,
    val isExpanded: Boolean = true,
    val prevMilestoneDate: String? = null,
    val nextMilestoneDate: String? = null,
    val rooms: List<MilestoneRoom>? = null
)
