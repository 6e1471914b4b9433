/*
 * Lists the actions a room options screen handles: dismissing, edit and delete clicks, and a start
 * event carrying room details.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

sealed class RoomOptionsEvent {
  data object Dismiss : RoomOptionsEvent()
  data object OnEditClicked : RoomOptionsEvent()
  data object OnDeleteClicked : RoomOptionsEvent()
  /**
   * Every field is nullable, so handlers must cope with a missing id, text or lobby flag.
   */
  data class OnStart(
    val clubId: String?,
    val roomId: String?,
    val title: String?,
    val emoji: String?,
    val description: String?,
    val isClubLobby: Boolean?
  ) : RoomOptionsEvent()
}
