/*
 * Places the scout banner in a grid item and hands it the book list event callback.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class ScoutBannerItem(
  val onBookListEvent: (BookListIndexEvent) -> Unit,
) {
  @Composable
  operator fun invoke(itemScope: LazyGridItemScope) {
    ScoutBanner(onBookListEvent)
  }
}
