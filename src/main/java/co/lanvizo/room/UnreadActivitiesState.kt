/*
 * Immutable state made of a theme color, an all-chapters flag, room summaries and an owned book
 * that may be null.
 */
package co.lanvizo.room

import co.lanvizo.data.OwnedBook
import co.lanvizo.data.RoomSummary

data class UnreadActivitiesState(
    val themeColor: Int,
    val isAllChapters: Boolean,
    val roomSummaries: List<RoomSummary>,
    val ownedBook: OwnedBook?,
)
