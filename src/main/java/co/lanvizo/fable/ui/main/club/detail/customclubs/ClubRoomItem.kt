/*
 * Holds a room list's loading, expanded and show-all flags plus its optional rooms.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class ClubRoomItem(
  val isLoading: Boolean,
  val isExpanded: Boolean = true,
  val showAllRooms: Boolean = false,
  val customRooms: List<CustomRoom>?,
)
