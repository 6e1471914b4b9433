package co.lanvizo.fable.ui.main.bookshelf.lists

import co.lanvizo.data.UserBookListV2
import co.lanvizo.goodreads.GoodReadsUIState

data class BookListIndexState(
    val lists: List<UserBookListV2>,
    val showListBuilderBanner: Boolean = false,
    val showGoodreadsImportBanner: Boolean = false,
    val showScoutBanner: Boolean = false,
    val goodReadsUIState: GoodReadsUIState,
) {
    /**
     * Both lists are re-filtered on every read and keep the order of lists.
     */
    val systemLists: List<UserBookListV2> get() = lists.filter { it.isSystem }
    val customLists: List<UserBookListV2> get() = lists.filter { it.isCustom }
}
