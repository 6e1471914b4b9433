/*
 * Declares a sealed interface that has no members of its own.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

sealed interface CustomClubCreateRoomEvent {

}
