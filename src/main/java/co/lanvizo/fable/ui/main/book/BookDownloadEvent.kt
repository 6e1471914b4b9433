/*
 * Models the closed set of events in a book download flow: starting with book and club context,
 * reporting progress or errors, delivering fetched book data, finishing with a license, and
 * choosing a reading mode.
 */
package co.lanvizo.fable.ui.main.book

import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.redux.ClubData
import co.lanvizo.textresource.TextResource

sealed interface BookDownloadEvent {

    data class Start(
        val bookId: String,
        val clubData: ClubData?,
        val miniReaderCfi: String?,
        val previousClubData: ClubData?,
    ) : BookDownloadEvent

    data class OnError(val message: TextResource) : BookDownloadEvent

    /**
     * Progress is a plain Int, and no range is checked here.
     */
    data class UpdateBookDownloadProgress(val progress: Int) : BookDownloadEvent

    data class UpdateBookData(
        val bookId: String,
        val bookDetails: Book?,
        val bookChapters: List<Chapter>?,
    ) : BookDownloadEvent

    /**
     * Shares miniReaderCfi and previousClubData with Start and adds the license string.
     */
    data class DownloadedBook(
        val bookId: String,
        val license: String,
        val miniReaderCfi: String?,
        val book: Book?,
        val bookChapters: List<Chapter>?,
        val previousClubData: ClubData?,
    ) : BookDownloadEvent

    data class ReadingModeSelected(
        val clubData: ClubData?,
    ) : BookDownloadEvent

}
