/*
 * Applies a new list, skipping null or equal lists, and saves it on the IO dispatcher before
 * emitting state.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.data.UserBookListV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BookListDetailViewModel.stateUpdate(list: UserBookListV2?) {
    if (list == null || this.list == list) return

    this.list = list
    withContext(Dispatchers.IO) {
        bookListDetailsModule.updateListInDb(list)
    }

    // Takes the list owner's id when userId is unset.
    if (userId.isNullOrEmpty() || userId == "unknown") userId = list.userId

    emitState()
}
