/*
 * Room events form a sealed branch of CustomClubDetailEvent, so a when over them stays exhaustive.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

sealed interface CustomClubDetailRoomEvent : CustomClubDetailEvent {

    data object OnCreateRoom : CustomClubDetailRoomEvent

    /**
     * As a data class, two OnRoomTap values are equal only when both id and isCreatedManually
     * match.
     */
    data class OnRoomTap(val id: String, val isCreatedManually: Boolean) : CustomClubDetailRoomEvent

    data class OnExpandToggle(val isExpanded: Boolean) : CustomClubDetailRoomEvent

    data class OnShowAllToggle(val showAll: Boolean) : CustomClubDetailRoomEvent
}
