/*
 * The two events ClubBookSelectionViewModel handles: OnStart records the club, and
 * OnChangeBookClick applies the chosen book.
 */
package co.lanvizo.fable.ui.main.book.clubbookselection

import co.lanvizo.data.Book

internal sealed interface ClubBookSelectionEvent {
    data class OnStart(val clubId: String, val bookId: String) : ClubBookSelectionEvent
    data class OnChangeBookClick(val book: Book) : ClubBookSelectionEvent
}
