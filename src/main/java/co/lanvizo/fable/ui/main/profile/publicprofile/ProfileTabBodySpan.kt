package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Adapts a per-item span function to the per-index span lambda
 * expected by the lazy grid.
 */
internal class ProfileTabBodySpan(
    private val span: (LazyGridItemSpanScope, ProfileTabBodyGridItem) -> GridItemSpan,
    private val items: List<ProfileTabBodyGridItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Only the item reaches span, not the index; items must hold exactly as many entries as the
     * grid, or items[i] throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, items[i])
}
