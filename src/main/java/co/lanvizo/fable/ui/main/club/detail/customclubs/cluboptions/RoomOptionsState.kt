/*
 * Screen state for room options, holding only whether delete shows.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

data class RoomOptionsState(
    val showDeleteOption: Boolean
)
