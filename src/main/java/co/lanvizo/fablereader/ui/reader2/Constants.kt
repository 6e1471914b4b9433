/*
 * Holds the string keys under which book, license, club, discussion position and origin values are
 * stored as extras.
 */
package co.lanvizo.fablereader.ui.reader2

object Constants {
    const val EXTRA_BOOK_LICENSE: String = "license"
    const val EXTRA_BOOK_ID: String = "book_id"
    const val EXTRA_BOOK_CHAPTERS: String = "book_chapters"
    const val EXTRA_MINI_READER_CFI: String = "mini_reader_cfi"
    const val EXTRA_CLUB_ID: String = "club_id"
    const val EXTRA_CLUB_BOOK_ID: String = "club_book_id"
    const val EXTRA_DISCUSSION_READ_CFI: String = "discussion_read_cfi"
    const val EXTRA_ORIGIN: String = "origin"
}
