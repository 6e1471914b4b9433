/*
 * Holds one hour choice as display text and a numeric value, with an index alongside them.
 */
package co.lanvizo.fable.ui.main.rooms.polls

data class Hour(
        val text: String,
        val value: Int,
        val index: Int,
)
