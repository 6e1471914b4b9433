/*
 * Adapts a Compose lazy-list item to Snapper's item info by reading its index, offset and size
 * from the wrapped item on each access.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.lazy.LazyListItemInfo
import dev.chrisbanes.snapper.SnapperLayoutItemInfo

private class LazyListSnapperLayoutItemInfo(
        private val lazyListItem: LazyListItemInfo
) : SnapperLayoutItemInfo() {

    override val index: Int
        get() = lazyListItem.index

    override val offset: Int
        get() = lazyListItem.offset

    override val size: Int
        get() = lazyListItem.size
}
