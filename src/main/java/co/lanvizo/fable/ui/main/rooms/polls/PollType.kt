/*
 * Groups the string keys that name each poll kind, which are passed where a poll type is expected.
 */
package co.lanvizo.fable.ui.main.rooms.polls

sealed class PollType {
    companion object {
        const val TYPE_CHOICE = "type_choice"
        const val NEXT_BOOK = "next_book"
        const val IMAGE = "image"
        const val PLAIN_TEXT = "plain_text"
    }
}
