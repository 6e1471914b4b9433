package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.redux.FableReaderRedux
import timber.log.Timber

/**
 * Initializes the Redux store if necessary.
 */
suspend fun String.initializeReaderRedux() {
    // The receiver is the book id; the store is rebuilt only when it holds a different book.
    if (FableReaderRedux.bookId != this) {
        FableReaderRedux.initializeWithBookState(
            getBookState = { ReaderReduxUtils.getReaderBookState(this) }
        )
    } else {
        Timber.d("Reader redux store already initialized")
    }
}
