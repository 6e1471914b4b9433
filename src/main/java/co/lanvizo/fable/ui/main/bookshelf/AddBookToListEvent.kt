/*
 * Defines the closed set of events for adding a book to a user's lists: Start carries the book,
 * its type, the user, a BookListDetailsModule and an optional view for error messages, and the
 * other events carry loaded data, a clicked list, or nothing.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.view.View
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserBookListV2
import co.lanvizo.uiutils.BookListDetailsModule

sealed class AddBookToListEvent {
    data class Start(
        val startedFrom: AnalyticsOrigin,
        val errorMessageAnchor: View?,
        val bookIdToAdd: String,
        val bookType: String,
        val bookListDetailsModule: BookListDetailsModule,
        val userId: String
    ) : AddBookToListEvent()

    /**
     * Both fields default to null, so ListsLoad() can be built with no data, and each field can be
     * set on its own.
     */
    data class ListsLoad(
        val lists: List<UserBookListV2>? = null,
        val listsWithBook: Set<String>? = null
    ) : AddBookToListEvent()

    /** Occurs when a user clicks a list */
    data class ListClick(val list: UserBookListV2) : AddBookToListEvent()

    data object CreateNewListClick : AddBookToListEvent()

    data object RemoveFromAllClick : AddBookToListEvent()

    data object RemoveFromAllCancel : AddBookToListEvent()

    data object RemoveFromAllConfirm : AddBookToListEvent()

    data object SaveClick : AddBookToListEvent()

    data object CancelClick : AddBookToListEvent()
}
