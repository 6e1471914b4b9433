/*
 * Caches a user's book lists in a SQLDelight database and reads them back. It keeps three kinds of
 * stored data in step: list rows, list-to-book entry rows, and per-book rows and reading params.
 * Writes first store books through the book and book-params repositories from the
 * DatabaseComponent. They then change list and entry rows inside transactions, so a list and its
 * entries change together. Reads either run a query once or turn it into a Flow that re-emits when
 * the tables change, mapping rows to UserBookListV2 through toBookList or the collapse helpers.
 */
package co.lanvizo.core.database

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.lanvizo.common.Common
import co.lanvizo.core.di.DatabaseComponent
import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserBookListV2.SystemType
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.serialization.encodeToString

/**
 * Only appDatabase is queried directly; books and book params are written and list rows are
 * converted through the repositories held by otherRepositories.
 */
class FableDatabaseBookListRepository(
    private val appDatabase: AppDatabase,
    private val otherRepositories: DatabaseComponent
) : DatabaseBookListRepository {

    /**
     * Book rows and params are written before, and outside, the list transaction, so a failure
     * inside the transaction can leave those book rows stored without their list changes.
     */
    override suspend fun upsertBookLists(bookLists: List<UserBookListV2>, userId: String?) {
        val uniqueBooks = bookLists.uniqueBooks

        uniqueBooks.forEach { book ->
            otherRepositories.bookRepository.insertOrReplaceBook(book)

            // Reading params are per user, so they are written only when userId is non-null;
            // reading_status is stored as a JSON string encoded with Common.json.
            userId?.let {
                otherRepositories.bookParamsRepository.insertOrReplaceBookParams(
                    bookId = book.id,
                    userId = it,
                    startDate = book.started_reading_at,
                    finishedDate = book.finished_reading_at,
                    readingStatus = Common.json.encodeToString(book.reading_status),
                    userRating = book.user_rating
                )
            }
        }
        appDatabase.transaction {
            // Stored view times are read before insertOrReplace because replacing a row would
            // otherwise drop its last_viewed. An incoming lastViewed of 0 falls back to the stored
            // value, e.g. 0 with 1700 stored keeps 1700, while an incoming 2000 wins.
            val viewedTimes = appDatabase.bookListQueries.getViewedTimes(bookLists.map { it.id })
                .executeAsList()
                .associate { it.id to it.last_viewed }

            bookLists.forEach { bookList ->
                appDatabase.bookListQueries.insertOrReplace(
                    id = bookList.id,
                    name = bookList.name,
                    description = bookList.description,
                    cover_image = bookList.coverImage,
                    background_color = bookList.backgroundColor.toLong(),
                    book_count = bookList.count.toLong(),
                    type = bookList.type,
                    system_type = bookList.systemType?.dbName,
                    media_type = bookList.mediaType?.dbName,
                    privacy = bookList.privacy,
                    share_url = bookList.url,
                    owner_id = bookList.userId,
                    last_viewed = bookList.lastViewed.takeIf { it > 0 }
                        ?: viewedTimes[bookList.id],
                    updated_at = bookList.updatedAt,
                    time_cached = System.currentTimeMillis(),
                    user_liked = bookList.user_liked,
                    comments_count = bookList.counters?.comments?.toLong(),
                    likes_count = bookList.counters?.likes?.toLong()
                )

                // Entries are replaced only when the payload is authoritative. A list with count 0
                // is cleared, and a list with books supplied is rewritten. A list reporting count
                // 5 with an empty books list keeps its cached entries.
                if (bookList.count == 0 || bookList.books.isNotEmpty()) {
                    appDatabase.bookListEntryQueries.deleteByListId(bookList.id)
                }

                bookList.books.forEach { book ->
                    appDatabase.bookListEntryQueries.insert(
                        list_id = bookList.id, book_id = book.id
                    )
                }
            }
        }
    }

    override suspend fun upsertBooksForList(
        listId: String, books: List<Book>, clearOld: Boolean, userId: String?
    ) {
        // Each book row is written before the userId check, so books are stored even when their
        // params are skipped.
        books.forEach { book ->
            otherRepositories.bookRepository.insertOrReplaceBook(book)

            // As in upsertBookLists, per-user params are skipped when userId is null.
            otherRepositories.bookParamsRepository.insertOrReplaceBookParams(
                bookId = book.id,
                userId = userId ?: return@forEach,
                startDate = book.started_reading_at,
                finishedDate = book.finished_reading_at,
                readingStatus = Common.json.encodeToString(book.reading_status),
                userRating = book.user_rating
            )
        }

        // With clearOld false, the books are added on top of the list's existing entries instead
        // of replacing them.
        appDatabase.bookListEntryQueries.transaction {
            if (clearOld) {
                appDatabase.bookListEntryQueries.deleteByListId(listId)
            }
            books.forEach { book ->
                appDatabase.bookListEntryQueries.insert(listId, book.id)
            }
        }
    }

    override suspend fun updateBookAssociations(
        bookId: String,
        addListIds: List<String>,
        removeListIds: List<String>
    ) {
        // Removals, additions and count updates share one transaction, so a reader never sees
        // entries that disagree with book_count.
        appDatabase.bookListEntryQueries.transaction {
            removeListIds.forEach {
                appDatabase.bookListEntryQueries.deleteSpecific(it, bookId)
            }

            // Additions run after removals, so a list id present in both inputs ends up containing
            // the book.
            addListIds.forEach { listId ->
                appDatabase.bookListEntryQueries.deleteSpecific(listId, bookId)
                appDatabase.bookListEntryQueries.insert(listId, bookId)
            }

            (addListIds + removeListIds).toSet().forEach { listId ->
                val newCount = appDatabase.bookListEntryQueries
                    .countListEntries(listId)
                    .executeAsOneOrNull()

                // Each touched list is recounted once from its entries instead of incremented.
                // When the count query returns no row, the stored count is left as it was.
                newCount?.let {
                    appDatabase.bookListQueries.updateListCount(it, listId)
                }
            }
        }
    }

    override suspend fun updateBookListImages(listIds: List<String>) {
        appDatabase.bookListQueries.updateBookListImages(listIds)
    }

    /**
     * The read and the write share a transaction, so a concurrent update cannot slip between them.
     */
    override suspend fun markListViewed(listId: String) {
        appDatabase.bookListQueries.transaction {
            // Taking the maximum keeps last_viewed from moving backwards. With 5000 stored and a
            // clock reading of 4000, 5000 is kept.
            val newTime = maxOf(
                System.currentTimeMillis(),
                appDatabase.bookListQueries.getViewedTimes(listOf(listId)).executeAsOneOrNull()?.last_viewed
                    ?: 0L
            )
            appDatabase.bookListQueries.markListViewed(newTime, listId)
        }
    }

    /**
     * Returns null when no row has this id; otherwise the row is expanded through the three
     * repositories.
     */
    override suspend fun getBookList(bookListId: String): UserBookListV2? =
        appDatabase.bookListQueries.selectBookListById(bookListId)
            .executeAsOneOrNull()?.let {
                it.toBookList(
                    otherRepositories.bookRepository,
                    otherRepositories.bookListRepository,
                    otherRepositories.bookParamsRepository
                )
            }

    /**
     * mapNotNull drops emissions while the list is absent, so a missing or deleted list produces
     * no value rather than null.
     */
    override suspend fun getBookListFlow(bookListId: String): Flow<UserBookListV2> =
        appDatabase.bookListQueries.selectBookListById(bookListId)
            .asFlow()
            .mapToOneOrNull(Dispatchers.IO)
            .mapNotNull {
                it?.toBookList(
                    otherRepositories.bookRepository,
                    otherRepositories.bookListRepository,
                    otherRepositories.bookParamsRepository
                )
            }

    /**
     * Each row is converted first, then the results are collapsed, with minimizeBooks passed
     * through to the collapse step.
     */
    override suspend fun getBookListsByUser(
        userId: String,
        minimizeBooks: Boolean
    ): List<UserBookListV2> =
        appDatabase.bookListQueries.selectBookListsByUser(userId)
            .executeAsList().map { it.toBookList(
                otherRepositories.bookRepository,
                otherRepositories.bookListRepository,
                otherRepositories.bookParamsRepository
            ) }.collapseToListOfListsByUser(
                otherRepositories.bookRepository,
                otherRepositories.bookListRepository,
                minimizeBooks
            )


    /**
     * catch sits before mapToList, so it handles only failures of the query-change flow itself.
     * Such a failure is logged and the flow then completes. Unlike the one-shot variant, no
     * collapse step is applied here.
     */
    override suspend fun getBookListsByUserFlow(userId: String): Flow<List<UserBookListV2>> =
        appDatabase.bookListQueries.selectBookListsByUser(userId)
            .asFlow()
            .catch { ex ->
                FableLog.e("BookListQuery. selectBookListsByUser threw an exception: $ex", ex, "BookListQueriesCrash")
            }
            .mapToList(Dispatchers.IO)
            .map {
                it.map { bookList ->
                    bookList.toBookList(
                        otherRepositories.bookRepository,
                        otherRepositories.bookListRepository,
                        otherRepositories.bookParamsRepository
                    )
                }
            }

    /**
     * A missing list yields null, which never equals the non-null userId, so the result is false.
     */
    override suspend fun isBookListByUser(listId: String, userId: String): Boolean =
        getBookList(listId)?.userId == userId

    /**
     * Rows are passed straight to the by-book collapse helper without toBookList, and only the
     * book repository is supplied.
     */
    override suspend fun getBookListsByBook(bookId: String): List<UserBookListV2> =
        appDatabase.bookListQueries.selectBookListsByBookId(bookId)
            .executeAsList().collapseToListOfListsByBook(
                otherRepositories.bookRepository
            )

    override suspend fun getBookListsByBookFlow(bookId: String): Flow<List<UserBookListV2>> =
        appDatabase.bookListQueries.selectBookListsByBookId(bookId)
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map {
                it.collapseToListOfListsByBook(
                    otherRepositories.bookRepository
                )
            }

    /* ---------- reading queries ------------------------------------- */

    // Check if book exists in ANY of current user's lists
    override suspend fun isBookInAnyCurrentUserList(bookId: String, currentUserId: String): Boolean {
        return appDatabase.bookListEntryQueries
            .selectBookListEntryListIdsByBookAndOwner(bookId, currentUserId)
            .executeAsList()
            .isNotEmpty()
    }

    /**
     * Emits true while at least one of the owner's lists contains the book, re-evaluated on each
     * change to the queried tables.
     */
    override suspend fun isBookInAnyCurrentUserListFlow(bookId: String, currentUserId: String): Flow<Boolean> =
        appDatabase.bookListEntryQueries.selectBookListEntryListIdsByBookAndOwner(bookId, currentUserId)
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map {
                it.isNotEmpty()
            }

    // Get system type from any of current user's lists containing the book
    override suspend fun getBookListSystemType(bookId: String, currentUserId: String): SystemType? {
        // Several of the user's lists may contain the book; only entries whose system_type maps to
        // a SystemType count.
        val userBookListEntries = appDatabase.bookListEntryQueries
            .selectBookListEntryListStatusesByBookAndOwner(bookId, currentUserId)
            .executeAsList()

        // The first recognised system type in query order is returned. Non-system lists and
        // unknown names are skipped, and null means none matched.
        userBookListEntries.forEach {
            SystemType.fromDbName(it.system_type)?.let { systemType ->
                return systemType
            }
        }

        return null
    }

    /**
     * Mirrors getBookListSystemType as a Flow, using firstNotNullOfOrNull for the same first-match
     * rule.
     */
    override suspend fun getBookListSystemTypeFlow(bookId: String, currentUserId: String): Flow<SystemType?> =
        appDatabase.bookListEntryQueries.selectBookListEntryListStatusesByBookAndOwner(bookId, currentUserId)
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { entries ->
                entries.firstNotNullOfOrNull { SystemType.fromDbName(it.system_type) }
            }

    // Get list ID for a system type for the current user
    override suspend fun getListIdForSystemType(
        currentUserId: String,
        systemType: SystemType
    ): String? =
        appDatabase.bookListQueries.selectListIdByOwnerAndStatus(currentUserId, systemType.dbName)
            .executeAsOneOrNull()

    // ---------- status/mutation queries ----------------------------- */

    // Get all of current user's list IDs that contain this book
    override suspend fun getUsersListIdsContainingBook(
        bookId: String, currentUserId: String
    ): HashSet<String> =
        appDatabase.bookListEntryQueries.selectBookListEntryListIdsByBookAndOwner(bookId, currentUserId)
            .executeAsList().toHashSet()

    /**
     * Converting to a HashSet drops any repeated list id that the query returns.
     */
    override suspend fun getUsersListIdsContainingBookFlow(
        bookId: String, currentUserId: String
    ): Flow<HashSet<String>> = appDatabase.bookListEntryQueries.selectBookListEntryListIdsByBookAndOwner(bookId, currentUserId)
        .asFlow()
        .mapToList(Dispatchers.IO)
        .map {
            it.toHashSet()
        }

    // Remove book from every list that contains it
    override suspend fun removeBookFromLibrary(bookId: String) =
        appDatabase.transaction {
            // Get the list entries for this book
            val listsWithBook = appDatabase.bookListEntryQueries
                .selectBookListEntriesByBookId(bookId)
                .executeAsList()

            // Remove all entries for this book
            appDatabase.bookListEntryQueries.deleteByBookId(bookId)

            // Update counts for all affected lists
            listsWithBook.map { it.list_id }.forEach { listId ->
                appDatabase.bookListQueries.decrementListCount(listId)
            }
        }

    /**
     * The list row and its entries are deleted together, so no entries are left pointing at a
     * removed list.
     */
    override suspend fun deleteBookList(bookListId: String) {
        appDatabase.transaction {
            appDatabase.bookListQueries.deleteById(bookListId)
            appDatabase.bookListEntryQueries.deleteByListId(bookListId)
        }
    }

    override suspend fun deleteOtherUsersBookLists(currentUserId: String) {
        // cleanDanglingEntries must run after the list delete and within the same transaction to
        // catch the entries the delete just orphaned.
        appDatabase.transaction {
            // 1. Delete the lists
            appDatabase.bookListQueries.deleteNotByUser(currentUserId)

            // 2. Clean up orphaned rows in BookListEntry that are no longer attached to any list
            appDatabase.bookListEntryQueries.cleanDanglingEntries()
        }
    }

    /**
     * Same delete-then-clean pattern as deleteOtherUsersBookLists, restricted to this user's lists
     * older than cutoffTime.
     */
    override suspend fun deleteUserBookListsOlderThan(userId: String, cutoffTime: Long) {
        appDatabase.transaction {
            appDatabase.bookListQueries.deleteByUserOlderThan(userId, cutoffTime)
            appDatabase.bookListEntryQueries.cleanDanglingEntries()
        }
    }

    /**
     * Clears both tables in one transaction, without touching book or book-params data.
     */
    override suspend fun deleteAllBookLists() =
        appDatabase.transaction {
            appDatabase.bookListQueries.deleteAll()
            appDatabase.bookListEntryQueries.deleteAll()
        }

    /**
     * Returns book ids in the order the entry query yields them, and an empty list for an unknown
     * list id.
     */
    override suspend fun getBookListEntryIdsForList(bookListId: String): List<String> =
        appDatabase.bookListEntryQueries.selectBookListEntriesByListId(bookListId)
            .executeAsList()
            .map { it.book_id }
}
