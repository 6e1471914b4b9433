/*
 * Declares three events under a sealed subtype of CustomClubDetailEvent, so a when over
 * CustomClubDetailMainEvent must handle OnResume, OnCreate and AppStateUpdate.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

sealed interface CustomClubDetailMainEvent : CustomClubDetailEvent {

    data class OnResume(
        val clubId: String
    ) : CustomClubDetailMainEvent

    data class OnCreate(
        val rateBookOnLaunch: Boolean,
        val showModeratorModal: Boolean
    ) : CustomClubDetailMainEvent

    data object AppStateUpdate : CustomClubDetailMainEvent
}
