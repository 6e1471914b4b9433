/*
 * Book details, series details and download screens are reached by navigating MainActivity's
 * navController with generated Args bundles; past folios and the book access error are plain
 * destinations with no arguments. The suspend methods hand their work to mainModel or the book
 * database. Their outcomes, such as a missing licence or a message resource id, come back to the
 * user by dispatching FableActions through Common.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Book
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.BookDetailsFragmentArgs
import co.lanvizo.fable.ui.main.book.BookDownloadFragmentArgs
import co.lanvizo.fable.ui.main.series.SeriesDetailsFragmentArgs
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The FableMiddleware methods of book details, series, download, search, explore and folios:
// MainActivity's overrides delegate here.

fun MainActivity.bookSelected(
    bookId: String,
    clubIdToPostSelectionTo: String?,
    indexToAddForInPoll: Int,
    listIdToAddSelectionTo: String?,
    origin: AnalyticsOrigin?,
    searchBookInPreviewMode: Boolean
) {
    // The parameter listIdToAddSelectionTo is passed as the Args field bookListIdToAddSelectionTo.
    // The club, poll index and list ids are carried to the details screen unchanged.
    navController.navigate(
        R.id.book_details_fragment,
        BookDetailsFragmentArgs(
            bookId = bookId,
            clubIdToPostSelectionTo = clubIdToPostSelectionTo,
            bookListIdToAddSelectionTo = listIdToAddSelectionTo,
            indexToAddForInPoll = indexToAddForInPoll,
            origin = origin,
            searchBookInPreviewMode = searchBookInPreviewMode
        ).toBundle()
    )
}

fun MainActivity.bookSeriesSelected(
    seriesId: String,
    clubIdToPostSelectionTo: String?,
    indexToAddForInPoll: Int,
    listIdToAddSelectionTo: String?,
    origin: AnalyticsOrigin?
) {
    // Here the list id becomes mediaListIdToAddSelectionTo, and unlike bookSelected there is no
    // preview-mode flag to pass.
    navController.navigate(
        R.id.series_details_fragment,
        SeriesDetailsFragmentArgs(
            seriesId = seriesId,
            clubIdToPostSelectionTo = clubIdToPostSelectionTo,
            mediaListIdToAddSelectionTo = listIdToAddSelectionTo,
            indexToAddForInPoll = indexToAddForInPoll,
            origin = origin
        ).toBundle()
    )
}

fun MainActivity.goToBookDownload(bookId: String, clubData: ClubData?, miniReaderCfi: String?, discussionReadCfi: String?, origin: AnalyticsOrigin) {
    // These Args are positional and in a different order from the parameters: both cfis come
    // before origin, and clubData goes last.
    navController.navigate(
        R.id.book_download_fragment,
        BookDownloadFragmentArgs(bookId, miniReaderCfi, discussionReadCfi, origin, clubData).toBundle()
    )
}

fun MainActivity.goToPastFolios() {
    navController.navigate(R.id.past_folios_fragment)
}

fun MainActivity.showBookAccessError() {
    navController.navigate(R.id.book_access_error_dialog)
}

/**
 * Asks the server for this device's licence and the book's file. Without both (no licence for the
 * device, or a refused request) the download stops with DeviceLicenseError; otherwise the book is
 * downloaded with its licence.
 */
suspend fun MainActivity.requestBookDownload(bookId: String, clubData: ClubData?, deviceId: String) {
    // The request runs on the IO dispatcher. Any Exception it throws is turned into
    // NetworkResponse.UnknownError, so a thrown failure reaches the same check below as a refused
    // response.
    val response = withContext(Dispatchers.IO) {
        try {
            mainModel.repository.requestBookDownload(bookId, deviceId)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }
    // Any response other than Success leaves download null, which makes both url and license null.
    val download = (response as? NetworkResponse.Success)?.body
    val url = download?.url
    val license = download?.key_base64
    // Either value missing is enough to stop. For example, a Success whose body has a url but a
    // null key_base64 still dispatches DeviceLicenseError and starts no download.
    if (url == null || license == null) {
        Common.dispatch(FableAction.DownloadBook.DeviceLicenseError)
        return
    }
    // This point is reached only when url and license are both non-null, so they are smart-cast
    // for the call.
    mainModel.downloadBook(bookId, url, license, clubData, clubData)
}

suspend fun MainActivity.fetchFolios() {
    // Message resource ids reported by mainModel become a snackbar, whereas sendBookLinkSms below
    // shows its messages as a toast.
    mainModel.fetchFolios { messageRes -> Common.dispatch(FableAction.UI.ShowSnackbar(messageRes = messageRes)) }
}

suspend fun MainActivity.sendBookLinkSms(phoneNumber: String, bookId: String, origin: AnalyticsOrigin) {
    mainModel.sendBookLinkSms(phoneNumber, bookId, origin) { messageRes ->
        Common.dispatch(FableAction.UI.ShowToast(messageRes = messageRes))
    }
}

/** A book the server sent is kept in the local database, which the book's screens read (BookDetailsViewModel.collectBooks). */
suspend fun MainActivity.addBookToRepository(book: Book) {
    // The database write runs on the IO dispatcher, and this call suspends until it returns.
    withContext(Dispatchers.IO) { FableGraph.database.bookRepository.insertOrReplaceBook(book) }
}
