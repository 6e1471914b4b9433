/*
 * Shows the blocked books from ManageMutedAndBlockedState as a scrolling column and reports clicks
 * and paging back through onEvent. A row counts as reverted when its book id is in bookReverts. A
 * click sends that id with the current reverted flag. While nextBookPage is set, a loading item
 * follows the rows, and an effect asks for the next page once that item is visible.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.isItemVisible

@Composable
internal fun BookBlocksList(
  state: ManageMutedAndBlockedState,
  onEvent: (ManageMutedAndBlockedEvent) -> Unit
) {
  // The list state is kept here because the visibility check below reads it.
  val lazyListState = rememberLazyListState()
  LazyColumn(
    modifier = Modifier.fillMaxSize(),
    state = lazyListState,
    verticalArrangement = Arrangement.spacedBy(FableDimens.grid2)
  ) {

    item { EmptyToolbar() }

    // A book with no authors gets an empty author string instead of failing.
    items(
      count = state.bookBlocks.size,
      itemContent = { index ->
        val blockedBook = state.bookBlocks[index].blocked_book
        BookBlockItem(
          title = blockedBook.title,
          author = blockedBook.authors.firstOrNull()?.name ?: "",
          bookCoverUrl = blockedBook.cover_image,
          reverted = state.bookReverts.contains(blockedBook.id),
          onClick = {
            onEvent(
              ManageMutedAndBlockedEvent.BookButtonClick(
                bookId = blockedBook.id,
                reverted = state.bookReverts.contains(blockedBook.id)
              )
            )
          }
        )
      }
    )

    // When nextBookPage is null, no loader or paging effect is added, so the list ends at the last
    // row.
    state.nextBookPage?.let {
      // The fixed key lets isItemVisible find this item by key.
      item("progressKey") { LoadingScreen() }
      item {
        Spacer(Modifier.height(FableDimens.grid1))
        // Request the next page once the progress item scrolls into view
        val progressVisible = lazyListState.isItemVisible("progressKey")
        // Keying the effect on nextBookPage as well restarts it when a new page value arrives. A
        // loader that stays visible then asks again for the following page.
        LaunchedEffect(progressVisible.value, state.nextBookPage) {
          if (progressVisible.value) {
            onEvent(ManageMutedAndBlockedEvent.GetNextBookPage(next = state.nextBookPage))
          }
        }
      }
    }

    item { EmptyToolbar() }
  }
}
