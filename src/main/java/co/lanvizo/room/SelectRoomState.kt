/*
 * Immutable state holding the current chapter, the available chapters and unread counts keyed by
 * string.
 */
package co.lanvizo.room

import co.lanvizo.data.Chapter

data class SelectRoomState(
    val currentChapter: Chapter = Chapter("chapter", "chapter"),
    val chapters: List<Chapter> = emptyList(),
    val unreadCounts: Map<String, Int> = emptyMap(),
)
