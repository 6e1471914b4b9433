/*
 * Events from the screen's top bar, handled by CustomClubDetailHeaderModule, which returns whether
 * the screen state needs re-emitting.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

sealed interface CustomClubScreenHeaderEvent : CustomClubDetailEvent {
    data object OnTapBack : CustomClubScreenHeaderEvent
    data object OnTapClubSettings : CustomClubScreenHeaderEvent
    data object OnHeaderTitleHide : CustomClubScreenHeaderEvent
    data object OnHeaderTitleShow : CustomClubScreenHeaderEvent
    data object OnTapShare : CustomClubScreenHeaderEvent
}
