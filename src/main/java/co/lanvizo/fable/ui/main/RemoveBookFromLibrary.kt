package co.lanvizo.fable.ui.main

import android.view.View
import co.lanvizo.uiutils.BookListDetailsModule
import kotlinx.coroutines.flow.collect

/**
 * Remove a book from the user's library.
 *
 * @param bookId the ID of the book to remove
 * @param snackbarAnchor the view to anchor the snackbar to
 */
internal suspend fun MainActivity.removeBookFromLibrary(snackbarAnchor: View?, bookId: String, mediaType: String) {
    // use view if we can
    val view = snackbarAnchor ?: binding?.root

    // Built per call with the given anchor, falling back to the binding root; both may be null.
    BookListDetailsModule(view).removeBookFromLibrary(
        bookId = bookId,
        mediaType = mediaType
    ).collect()
}
