/*
 * Sealed type for a snapped date choice. Day and Hour pass their date and index up to the shared
 * base properties, and each adds its own day or hour number.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import java.time.LocalDate

sealed class SnappedDate(
        val snappedLocalDate: LocalDate,
        val snappedIndex: Int,
) {
    data class Day(
            val localDate: LocalDate,
            val index: Int,
            val day: Int,
    ) : SnappedDate(localDate, index)

    data class Hour(
            val localDate: LocalDate,
            val index: Int,
            val hour: Int,
    ) : SnappedDate(localDate, index)
}
