/*
 * Renders one book list grid cell, padding only the outer edge of the first and last column and
 * turning taps into tap events.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.lists.BookListItem
import co.lanvizo.ui.FableDimens

class BookListItemContent(
  private val items: List<Any?>,
  private val columns: Int,
  private val onBookListEvent: (BookListIndexEvent) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    // Each item at this index must be a UserBookListV2, or this cast throws.
    val userBookList = items[index] as UserBookListV2
    // With columns = 3, index 3 gets start padding and index 5 gets end padding.
    BookListItem(
      userBookList,
      Modifier
        .padding(vertical = FableDimens.grid1)
        .padding(
          start = if (index % columns == 0) FableDimens.grid3 else 0.dp,
          end = if (index % columns == (columns - 1)) FableDimens.grid3 else 0.dp,
        ),
      onClick =
        remember(onBookListEvent) {
          // The handler is kept across recompositions until the callback changes.
          BookListTapHandler(onBookListEvent)
        },
    )
  }
}
