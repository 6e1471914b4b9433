/*
 * Suspends while a new BookListDetailsModule sets the given list's privacy to newPrivacy.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.UserBookListV2
import co.lanvizo.uiutils.BookListDetailsModule

suspend fun updateBookListPrivacy(list: UserBookListV2, newPrivacy: String) {
    BookListDetailsModule().updateListPrivacy(list, newPrivacy)
}
