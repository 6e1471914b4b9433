package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux

/**
 * Saves the book state when the fragment is paused if the book state has been initialized.
 */
private suspend fun saveReaderBookStateOnPause() {
    try {
        // Any UninitializedPropertyAccessException, including one raised inside saveBookState, is
        // swallowed; others propagate.
        ReaderReduxUtils.saveBookState(FableReaderRedux.bookState)
    } catch (ignored: UninitializedPropertyAccessException) {
        // The book state is not initialized, so there is nothing to do.
    }
}

/**
 * Dispatches [action] like safeDispatch, then waits for its suspending work: SaveReadingSession
 * saves the book state before this returns.
 */
suspend fun FableReaderRedux.awaitDispatch(action: FableReaderAction) {
    safeDispatch(action)
    if (action is FableReaderAction.SaveReadingSession) saveReaderBookStateOnPause()
}
