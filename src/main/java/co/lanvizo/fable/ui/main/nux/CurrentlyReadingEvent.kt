/*
 * Defines the events the currently-reading onboarding step emits; as NuxQuizEvent subtypes they
 * can go through the quiz's shared event handling.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.data.Book

sealed class CurrentlyReadingEvent: NuxQuizEvent {

    data class OnAddBook(val bookId: String): CurrentlyReadingEvent()
    /**
     * Adding needs only an id, while deleting carries the whole Book.
     */
    data class OnDeleteBook(val book: Book): CurrentlyReadingEvent()
    data object OnSkipFromSearch: CurrentlyReadingEvent()
    data object OnSkip: CurrentlyReadingEvent()
    data object OnSearch: CurrentlyReadingEvent()
    data object OnNext: CurrentlyReadingEvent()
    data object OnAddBookToList: CurrentlyReadingEvent()

}
