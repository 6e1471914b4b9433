/*
 * Keeps a local record of owned books in the ownedBook table, with status, ownership time and
 * saved version. Single-book reads go through getStoredOwnedBookFlow, taking its first emission as
 * a snapshot, and the status helpers build on that snapshot.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.lanvizo.data.OwnedBook.Status as OwnedBookStatus
import co.lanvizo.data.getStatus
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.OwnedBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class FableDatabaseOwnedBookRepository(private var appDatabase: AppDatabase) : DatabaseOwnedBookRepository {

    override suspend fun getStoredOwnedBook(id: String): OwnedBook? =
        getStoredOwnedBookFlow(id).firstOrNull()

    override suspend fun getStoredOwnedBookFlow(id: String): Flow<OwnedBook?> {
        return appDatabase.ownedBookQueries.selectById(id).asFlow().mapToOneOrNull(Dispatchers.IO)
    }

    override suspend fun getStoredOwnedBookSavedVersion(id: String): OwnedBookStatus? {
        // Null when the book has no row or no saved version; otherwise the stored string is mapped
        // to a status.
        return getStoredOwnedBook(id)?.saved_version?.getStatus()
    }

    override suspend fun getStoredOwnedBooks(): List<OwnedBook> {
        return appDatabase.ownedBookQueries.selectAll().executeAsList()
    }

    override suspend fun getStoredOwnedBooksFlow(): Flow<List<OwnedBook>> {
        return appDatabase.ownedBookQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
    }

    override suspend fun updateStoredOwnedBookSavedVersion(id: String, status: String?) {
        appDatabase.ownedBookQueries.updateSavedVersion(status, id)
    }

    override suspend fun upsertStoredOwnedBook(id: String, status: String, ownedAt: String) {
        // Looks the id up first, inserting a new row when none exists and otherwise updating
        // status and ownership time on the existing row.
        if (appDatabase.ownedBookQueries.selectById(id).executeAsOneOrNull() == null) {
            appDatabase.ownedBookQueries.insert(id, status, ownedAt)
        } else {
            appDatabase.ownedBookQueries.updateStatusOwnedAt(status, ownedAt, id)
        }
    }

    override suspend fun removeStoredOwnedBook(id: String) {
        appDatabase.ownedBookQueries.deleteOwnedBook(id)
    }

    override suspend fun isBookOwnedByUser(bookId: String): Boolean {
        // A missing row counts as not owned; only a stored status equal to the Owned status value
        // gives true.
        return getStoredOwnedBook(bookId)?.status == OwnedBookStatus.Owned.value
    }
}
