/*
 * Draws SuggestABookRow as one lazy list item and hands it the same event callback the result rows
 * use.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class SuggestABookItem(
    private val onEvent: (ContentSearchEvent) -> Unit
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        SuggestABookRow(onEvent)
    }
}
