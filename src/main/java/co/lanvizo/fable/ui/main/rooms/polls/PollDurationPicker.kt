/*
 * Pairs a day and an hour value, either of which may be null.
 */
package co.lanvizo.fable.ui.main.rooms.polls

data class PollDurationPicker(
    val day: Int?,
    val hour: Int?
)
