/*
 * Side effects that travel with state changes; the state machine turns three of them into
 * download, data-fetch and reader-start callbacks.
 */
package co.lanvizo.fable.ui.main.book

import co.lanvizo.data.Chapter
import co.lanvizo.redux.ClubData

/*
 * Side effect states
 */
sealed interface BookDownloadSideEffect {
    data class OnDownloadingBook(val progress: Int) : BookDownloadSideEffect
    data class OnStartReader(
        val bookId: String,
        val clubData: ClubData?,
        val chapters: List<Chapter>?
    ) : BookDownloadSideEffect
    object OnDownloadBook : BookDownloadSideEffect
    object OnDownloadBookData : BookDownloadSideEffect
}
