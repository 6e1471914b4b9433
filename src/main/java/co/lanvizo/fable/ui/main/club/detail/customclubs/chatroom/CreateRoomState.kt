/*
 * Holds one snapshot of the room form: its text fields plus the button and edit-mode flags.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

data class CreateRoomState(
    val name: String? = null,
    val emoji: String? = null,
    val description: String? = null,
    val enableCreateButton: Boolean = false,
    val isInEditMode: Boolean = false,
)
