package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.seconds

// The FableMiddleware methods of the reader's position queue and of a book's local copy:
// MainActivity's overrides delegate here. (The annotation methods call MainModel directly.)

/** How long the reader stays at a position before it is saved: each page turn replaces the queued one. */
private val BOOK_POSITION_SAVE_DELAY = 3.seconds

/** The reader's newest position replaces the one waiting in the queue. */
fun MainActivity.queueSaveBookPosition(bookId: String, resourceIndex: Int, resourceProgress: Float, bookProgress: Float, cfi: String?) {
    bookProgressQueue.value = BookProgressSyncData(bookId, resourceIndex, resourceProgress, bookProgress, cfi)
}

/** For the activity's life: a queued position that has settled goes out as SaveBookPosition (BookProgressSaver). */
@OptIn(FlowPreview::class)
suspend fun MainActivity.saveQueuedBookPositions() = bookProgressQueue.debounce(BOOK_POSITION_SAVE_DELAY).collect(BookProgressSaver)

/** The book's local copy (its file and folder) goes, and its licence leaves the store; [messageRes], if any, is shown. */
fun MainActivity.deleteBook(bookId: String, messageRes: Int?) {
    Common.fableDataStore.dataDataUtil.deleteBook(bookId)
    Common.dispatch(FableAction.BookAction.BookDeleted(bookId))
    messageRes?.let { showToast(messageRes = it) }
}
