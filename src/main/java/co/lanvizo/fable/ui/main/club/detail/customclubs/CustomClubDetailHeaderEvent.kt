/*
 * A closed set of five header events, each a singleton object, so a when over them needs no else
 * branch.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

sealed interface CustomClubDetailHeaderEvent : CustomClubDetailEvent {
  data object OnClubSettings : CustomClubDetailHeaderEvent
  data object OnJoinClub : CustomClubDetailHeaderEvent
  data object OnLeaveClub : CustomClubDetailHeaderEvent
  data object OnMembersClick : CustomClubDetailHeaderEvent
  data object OnModeratorClick : CustomClubDetailHeaderEvent
}
