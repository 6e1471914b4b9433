/*
 * Wraps a tapped book list in an OnBookListTap event and passes it to the callback.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import co.lanvizo.data.UserBookListV2

internal class BookListTapHandler(
  private val onBookListEvent: (BookListIndexEvent) -> Unit,
) : (UserBookListV2) -> Unit {
  override fun invoke(userBookList: UserBookListV2) =
    onBookListEvent(BookListIndexEvent.OnBookListTap(userBookList))
}
