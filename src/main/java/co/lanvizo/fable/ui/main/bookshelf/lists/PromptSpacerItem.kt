/*
 * Draws a spacer whose height depends on which GoodReads prompts the state holds.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.lanvizo.goodreads.GoodReadsModule
import co.lanvizo.ui.FableDimens

internal class PromptSpacerItem(
  val state: BookListIndexState,
) {
  @Composable
  operator fun invoke(itemScope: LazyGridItemScope) {
    // This is true when the prompts are empty or hold only Resync, so {Resync} gives grid2 height
    // and any other prompt gives 1.dp.
    val shouldShowSpacer =
      state.goodReadsUIState.prompts.minus(GoodReadsModule.Prompt.Resync).isEmpty()
    Spacer(modifier = Modifier.height(if (shouldShowSpacer) FableDimens.grid2 else 1.dp))
  }
}
