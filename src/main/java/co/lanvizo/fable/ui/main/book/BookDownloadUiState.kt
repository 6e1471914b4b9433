/*
 * Models each stage of a book download as one of a closed set of states that can render its own
 * status text. Callers get display text through string, which resolves textResource against the
 * given context's resources. States with nothing to show yield empty text, while the progress and
 * error states format their payload into a string resource.
 */
package co.lanvizo.fable.ui.main.book

import android.content.Context
import co.lanvizo.common.Common
import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.fable.R
import co.lanvizo.redux.ClubData
import co.lanvizo.textresource.TextResource

sealed interface BookDownloadUiState {
    object ReadingModeSelector : BookDownloadUiState
    object InitialState : BookDownloadUiState
    data class DownloadingBookProgress(val progress: Int) : BookDownloadUiState
    data class RequestingBookDownload(val bookId: String, val clubData: ClubData?) : BookDownloadUiState
    data class DownloadingBookData(val bookId: String, val bookDetails: Book?, val bookChapters: List<Chapter>?) : BookDownloadUiState {
        /**
         * True only when both the book details and the chapter list are filled in; if either is
         * still null, the downloaded data is incomplete.
         */
        fun validate(): Boolean {
            return bookDetails != null && bookChapters != null
        }
    }
    object Done : BookDownloadUiState
    data class Error(val error: TextResource) : BookDownloadUiState

    /**
     * The when must cover every sealed state, so a new state needs a branch here; for Error, the
     * nested message is resolved first and passed as the format argument.
     */
    fun textResource(context: Context): TextResource = when (this) {
        is ReadingModeSelector -> TextResource.fromText("")
        is InitialState -> TextResource.fromText("")
        is DownloadingBookProgress -> TextResource.fromStringId(R.string.downloading_book_progress, progress)
        is RequestingBookDownload -> TextResource.fromStringId(R.string.requesting_book_download)
        is DownloadingBookData -> TextResource.fromStringId(R.string.downloading_book_data)
        is Done -> TextResource.fromText("")
        is Error -> TextResource.fromStringId(
            R.string.downloading_book_error,
            error.asString(Common.applicationContext.resources)
        )
    }

    fun string(context: Context): String {
        return textResource(context).asString(context.resources)
    }
}
