/*
 * Events the book download screen emits: a dismissal, a chosen club and club book, and the end of
 * club selection.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import co.lanvizo.redux.ClubData

sealed interface BookDownloadScreenEvent {
    object Dismiss: BookDownloadScreenEvent
    /**
     * Both ids are nullable, so a handler has to cope with either one missing.
     */
    data class ClubBookIdSelected(val clubId: String?, val clubBookId: String?): BookDownloadScreenEvent
    data class ClubSelectorDone(val clubData: ClubData?): BookDownloadScreenEvent
}
