/*
 * Declares the storage operations for user book lists. These cover reads by user, by book or by
 * list id, membership checks for a book, system-type lookups, upserts of lists and their books,
 * and deletions by scope. Most reads come in two forms: a one-shot suspend call, and a `Flow`
 * variant for observing changes.
 */
package co.lanvizo.core.database

import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import kotlinx.coroutines.flow.Flow
import java.util.HashSet

interface DatabaseBookListRepository {
    /**
     * Streams the user's lists, the observable form of `getBookListsByUser`.
     */
    suspend fun getBookListsByUserFlow(userId: String): Flow<List<UserBookListV2>>
    /**
     * `minimizeBooks` defaults to false, so callers get the full list unless they ask otherwise.
     */
    suspend fun getBookListsByUser(userId: String, minimizeBooks: Boolean = false): List<UserBookListV2>
    /**
     * Returns the ids, as a set, of the current user's lists that hold the book.
     */
    suspend fun getUsersListIdsContainingBook(bookId: String, currentUserId: String): HashSet<String>
    suspend fun getUsersListIdsContainingBookFlow(bookId: String, currentUserId: String): Flow<HashSet<String>>
    suspend fun isBookInAnyCurrentUserList(bookId: String, currentUserId: String): Boolean
    suspend fun isBookInAnyCurrentUserListFlow(bookId: String, currentUserId: String): Flow<Boolean>
    suspend fun getBookListsByBook(bookId: String): List<UserBookListV2>
    suspend fun getBookListsByBookFlow(bookId: String): Flow<List<UserBookListV2>>
    /**
     * Null when no list has that id.
     */
    suspend fun getBookList(bookListId: String): UserBookListV2?
    suspend fun getBookListFlow(bookListId: String): Flow<UserBookListV2?>
    /**
     * Null when the user has no list of that system type.
     */
    suspend fun getListIdForSystemType(currentUserId: String, systemType: UserBookListV2.SystemType): String?
    suspend fun getBookListSystemType(bookId: String, currentUserId: String): UserBookListV2.SystemType?
    suspend fun getBookListSystemTypeFlow(bookId: String, currentUserId: String): Flow<UserBookListV2.SystemType?>
    suspend fun getBookListEntryIdsForList(bookListId: String): List<String>
    suspend fun isBookListByUser(listId: String, userId: String): Boolean
    /**
     * `clearOld` chooses between replacing the list's existing books and adding to them, and
     * `userId` may be null.
     */
    suspend fun upsertBooksForList(
        listId: String,
        books: List<Book>,
        clearOld: Boolean,
        userId: String?
    )
    suspend fun updateBookListImages(listIds: List<String>)
    /**
     * Adds the book to every list in `addListIds` and removes it from every list in
     * `removeListIds` in a single call.
     */
    suspend fun updateBookAssociations(
        bookId: String,
        addListIds: List<String>,
        removeListIds: List<String>
    )
    suspend fun upsertBookLists(bookLists: List<UserBookListV2>, userId: String?)
    /**
     * The default implementation wraps the single list and passes the list's own `userId` to the
     * batch upsert.
     */
    suspend fun upsertBookList(bookList: UserBookListV2) = upsertBookLists(listOf(bookList), bookList.userId)
    suspend fun deleteBookList(bookListId: String)
    suspend fun deleteAllBookLists()
    suspend fun removeBookFromLibrary(bookId: String)
    /**
     * `cutoffTime` is a Long and is compared against the stored list times.
     */
    suspend fun deleteUserBookListsOlderThan(userId: String, cutoffTime: Long)
    /**
     * Keeps only the lists that belong to `currentUserId`.
     */
    suspend fun deleteOtherUsersBookLists(currentUserId: String)
    suspend fun markListViewed(listId: String)
}
