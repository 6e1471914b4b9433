/*
 * Holds one milestone record that can be serialized by both kotlinx and Java serialization, with
 * flags derived from its type string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Milestone(
    val id: String,
    val type: String, // 'start', 'finish', 'chapter', 'lobby', 'end_of_book'
    val date: String,
    val title: String? = null,
    val start_chapter: Chapter? = null,
    val end_chapter: Chapter? = null,
    val note: String? = null,
    var has_last_chapter: Boolean = false
) : java.io.Serializable {
    /**
     * Each check is an exact, case-sensitive match, so an unlisted type makes all five false.
     */
    val isChapter: Boolean get() = type == "chapter"
    val isFinish: Boolean get() = type == "finish"
    val isStart: Boolean get() = type == "start"
    val isLobby: Boolean get() = type == "lobby"
    val isEndOfBook: Boolean get() = type == "end_of_book"
}
