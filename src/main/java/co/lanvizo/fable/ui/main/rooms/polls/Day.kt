package co.lanvizo.fable.ui.main.rooms.polls

/**
 * One row of the days wheel: its label, the day count it stands for and its index.
 */
data class Day(
        val text: String,
        val day: Int,
        val index: Int,
)
