/*
 * Syncs featured book lists into an adapter: onListsUpdated stores incoming lists by id when their
 * timestamp is newer than the adapter's, and pushes them when the id sequence changed.
 * getFlowForBookList builds a self-refreshing flow from the stored copy. With no adapter assigned,
 * nothing is stored or pushed.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeaturedBookLists
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.BookList
import kotlinx.coroutines.flow.Flow

class BookStoreViewModel(
    val repository: FableRepository = FableGraph.repository.fableRepository,
    val database: DatabaseBookRepository = FableGraph.database.bookRepository,
    val dispatch: (Any) -> Unit = { Common.dispatch(it) }
) : ViewModel() {
    var adapter: BookStoreAdapter? = null
    private var featuredLists: Map<String, BookList> = emptyMap()

    // False when there is no adapter or it holds no lists yet, so the first delivery never counts
    // as an update.
    private fun hasUpdated(newLists: FeaturedBookLists): Boolean {
        return adapter?.featuredBookLists?.let {
            needsUpdateWith(it, newLists)
        } ?: false
    }

    private fun listIdsChanged(newLists: FeaturedBookLists): Boolean {
        val oldIds = featuredLists.values.map { it.id }
        val newIds = newLists.lists.map { it.id }

        return oldIds != newIds
    }

    fun onListsUpdated(newLists: FeaturedBookLists) {
        // Ids are checked against the lists held before this update; id order counts.
        val idsChanged = listIdsChanged(newLists)
        val updated = hasUpdated(newLists)
        if (updated) {
            featuredLists = newLists.lists
                .associateBy { it.id }
            if (newLists.forYouBooks != adapter?.forYouBookList) {
                adapter?.forYouBookList = newLists.forYouBooks
            }
        }
        // On first load the adapter has no lists, so a change of ids alone pushes them, while
        // featuredLists stays empty because updated was false.
        if (idsChanged && (updated || adapter?.featuredBookLists == null)) {
            adapter?.updateFeaturedLists(newLists)
        }
    }

    suspend fun getFlowForBookList(list: BookList): Flow<BookList> {
        return (featuredLists[list.id] ?: list).asSelfRefreshFlow(
            repository,
            database,
            dispatch
        )
    }

    private fun needsUpdateWith(current: FeaturedBookLists, bookLists: FeaturedBookLists): Boolean {
        // Equal timestamps count as no update.
        return current.timestamp < bookLists.timestamp
    }
}
