/*
 * Declares a sealed set of events for the book-list index, covering start, resume and user taps,
 * so a `when` over them can be exhaustive.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import android.view.View
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2

sealed interface BookListIndexEvent {

    /**
     * The anchor view may be null, so handlers must cope with having no view to attach error
     * messages to.
     */
    data class OnStart(val mediaType: MediaType, val errorMessageAnchorView: View?): BookListIndexEvent
    data object OnResume: BookListIndexEvent

    data object OnStartListBuildingTap: BookListIndexEvent
    data object OnScoutTap: BookListIndexEvent
    data class CreateNewListClick(val mediaType: MediaType): BookListIndexEvent
    data class OnBookListTap(val list: UserBookListV2): BookListIndexEvent
}
