/*
 * Holds immutable UI state for adding a book to lists, starting in loading with empty lists, no
 * selection and both buttons off; selected and already-added lists are kept as sets of strings.
 */
package co.lanvizo.fable.ui.main.bookshelf

import co.lanvizo.data.UserBookListV2

data class AddBookToListState(
        val isLoading: Boolean = true,
        val systemLists: List<UserBookListV2> = listOf(),
        val customLists: List<UserBookListV2> = listOf(),
        val alreadyAddedLists: Set<String> = setOf(),
        val listsFromApi: Set<UserBookListV2>? = null,
        val listsWithBookFromApi: Set<UserBookListV2>? = null,
        val selectedLists: Set<String> = setOf(),
        val saveButtonEnabled: Boolean = false,
        val removeButtonEnabled: Boolean = false,
        val showConfirmDialog: Boolean = false,
        val useWatchLists: Boolean = false
)
