package co.lanvizo.fable.ui.main.bookshelf.lists

import co.lanvizo.data.UserBookListV2

/* Forwards a tap on a book list as an OnBookListTap event. */
internal class BookListTapHandler(
    private val onBookListEvent: (BookListIndexEvent) -> Unit
) : (UserBookListV2) -> Unit {

    /**
     * Implementing the function type lets this be passed straight as onTap.
     */
    override fun invoke(tappedList: UserBookListV2) = onBookListEvent(BookListIndexEvent.OnBookListTap(tappedList))
}
