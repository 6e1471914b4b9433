/*
 * Milestone item taps, each a singleton that carries no data.
 */
package co.lanvizo.room

sealed interface MilestoneItemEvent {
    object OnAddMilestoneClick : MilestoneItemEvent
    object EditMilestoneTapped : MilestoneItemEvent
    object ModeratorPhotoTapped : MilestoneItemEvent
}
