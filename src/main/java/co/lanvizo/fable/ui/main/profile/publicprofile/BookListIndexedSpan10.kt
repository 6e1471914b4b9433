package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Adapts an index-and-item span function to the per-index span lambda
 * expected by the lazy grid.
 */
internal class BookListIndexedSpan10(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * i must be a valid index into items, so the grid's item count must equal items.size;
     * otherwise items[i] throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, i, items[i])
}
