/*
 * String constants naming milestone types; they are plain strings, not an enum.
 */
package co.lanvizo.data

object MilestoneType {
    const val ALL = "all"
    const val START = "start"
    const val LOBBY = "lobby"
    const val FINISH = "finish"
    const val CHAPTER = "chapter"
    const val END_OF_BOOK = "end_of_book"
}
