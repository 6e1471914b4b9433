/*
 * Defines the closed set of main-screen events for club detail, and each of them can also be used
 * wherever a ClubDetailEvent is expected.
 */
package co.lanvizo.fable.ui.main.club.detail.main

sealed interface ClubDetailMainEvent : ClubDetailEvent {
    data class OnCreate(
      val rateBookOnLaunch: Boolean,
      val showModeratorModal: Boolean
    ) : ClubDetailMainEvent
    data class OnResume(val clubId: String) : ClubDetailMainEvent
    data object AppStateUpdate : ClubDetailMainEvent
    data class OnTabClick(val tab: ClubTabItem) : ClubDetailMainEvent
    data object OnDialogDismiss : ClubDetailMainEvent
    /**
     * The url is nullable, so handlers must cope with a click that carries no link.
     */
    data class OnBookResourcesUrlClick(val url: String?) : ClubDetailMainEvent
}
