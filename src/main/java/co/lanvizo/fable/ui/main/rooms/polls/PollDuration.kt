/*
 * Poll duration in days and hours, defaulting to three days and zero hours, with an index.
 */
package co.lanvizo.fable.ui.main.rooms.polls

data class PollDuration(
        val days: Int = 3,
        val hours: Int = 0,
        val index: Int,
)
