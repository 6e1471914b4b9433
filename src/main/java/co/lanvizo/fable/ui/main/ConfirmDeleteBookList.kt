/*
 * Shows a delete confirmation dialog for the given book list over MainActivity.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.bookshelf.ConfirmDeleteBookListDialog

fun MainActivity.confirmDeleteBookList(list: UserBookListV2) {
    ConfirmDeleteBookListDialog(list, resources).show(supportFragmentManager, null)
}
