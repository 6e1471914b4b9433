/*
 * Declares suspend operations to read, write and remove stored owned-book rows, with one-shot and
 * Flow forms of both the single and the list reads.
 */
package co.lanvizo.core

import co.lanvizo.sqldelight.OwnedBook
import kotlinx.coroutines.flow.Flow

interface DatabaseOwnedBookRepository {

    suspend fun getStoredOwnedBook(id: String): OwnedBook?
    suspend fun getStoredOwnedBookFlow(id: String): Flow<OwnedBook?>
    suspend fun getStoredOwnedBooks(): List<OwnedBook>
    suspend fun getStoredOwnedBooksFlow(): Flow<List<OwnedBook?>>
    suspend fun removeStoredOwnedBook(id: String)
    suspend fun upsertStoredOwnedBook(id: String, status: String, ownedAt: String)
    suspend fun updateStoredOwnedBookSavedVersion(id: String, status: String?)
    suspend fun isBookOwnedByUser(bookId: String): Boolean
    /**
     * Fully qualified because the imported name OwnedBook already refers to the database row type.
     */
    suspend fun getStoredOwnedBookSavedVersion(id: String): co.lanvizo.data.OwnedBook.Status?
}
