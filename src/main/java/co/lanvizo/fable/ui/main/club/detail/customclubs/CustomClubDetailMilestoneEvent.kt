/*
 * Milestone events form their own sealed branch of CustomClubDetailEvent; the two data objects
 * carry no fields, and each data class carries a milestone id.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

sealed interface CustomClubDetailMilestoneEvent : CustomClubDetailEvent {

    data object OnEditMilestone : CustomClubDetailMilestoneEvent

    data object OnAddMilestone : CustomClubDetailMilestoneEvent

    /**
     * This name also exists in CustomClubDetailRoomEvent, so code that uses both refers to it by
     * its interface.
     */
    data class OnExpandToggle(
        val id: String,
        val isExpanded: Boolean,
        val name: String
    ) : CustomClubDetailMilestoneEvent

    data class OnMilestoneTap(
        val id: String
    ) : CustomClubDetailMilestoneEvent
}
