/*
 * Holds the display fields of one poll option, plus a flag for showing delete.
 */
package co.lanvizo.fable.ui.main.rooms.polls

data class PollOption(
    val text: String?,
    val title: String? = null,
    val author: String? = null,
    val coverImage: String? = null,
    val showDelete: Boolean
)
