/*
 * Lists the fixed set of header actions, such as taps, toolbar expand and collapse, and show or
 * hide, as singleton events.
 */
package co.lanvizo.fable.ui.main.club.detail.main

/**
 * Being sealed, a `when` over these events can be exhaustive, and each one is also a
 * ClubDetailEvent.
 */
sealed interface ClubDetailHeaderEvent : ClubDetailEvent {
    data object OnSettingsClick : ClubDetailHeaderEvent
    data object OnUpClick : ClubDetailHeaderEvent
    data object OnShareClubClick : ClubDetailHeaderEvent
    data object OnGiftReferralClick : ClubDetailHeaderEvent
    data object OnToolbarExpand : ClubDetailHeaderEvent
    data object OnToolbarCollapse : ClubDetailHeaderEvent
    data object OnHeaderHide : ClubDetailHeaderEvent
    data object OnHeaderShow : ClubDetailHeaderEvent
    data object OnJoinClubClick : ClubDetailHeaderEvent
}
