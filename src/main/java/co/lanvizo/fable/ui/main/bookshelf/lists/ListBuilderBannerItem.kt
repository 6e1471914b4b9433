/*
 * Shows the list-builder marketing banner as a grid item whose start button sends
 * OnStartListBuildingTap to the event callback.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class ListBuilderBannerItem(
  val onBookListEvent: (BookListIndexEvent) -> Unit,
) {
  @Composable
  operator fun invoke(itemScope: LazyGridItemScope) {
    // The item scope is needed here for animateItem.
    with(itemScope) {
      val onBuildListRequested: () -> Unit = {
        onBookListEvent(BookListIndexEvent.OnStartListBuildingTap)
      }
      // With both fade specs null, the item keeps its placement animation but does not fade in or
      // fade out.
      Column(
        modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        ListBuilderMarketingBanner(onClickStart = onBuildListRequested)
      }
    }
  }
}
