package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.data.BookDisplayInfo

/**
 * Shared in-memory store of the chosen books.
 */
object RoomCommon {

    /**
     * This is a single process-wide map, so any caller can mutate or replace it for everyone else.
     */
    var chosenBooks: MutableMap<Int, BookDisplayInfo> = mutableMapOf()

}
