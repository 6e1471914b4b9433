/*
 * Adapts a span lambda of index and item into the index-only span function a lazy grid expects.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class BookListSpanFunction(
  private val span: LazyGridItemSpanScope.(Int, Any?) -> GridItemSpan,
  private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  /**
   * Runs the span in the given scope.
   */
  override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
    with(scope) { span(index, items[index]) }
}
