/*
 * Wraps the generated SQLDelight database for shared storage: feature timestamps keyed by key and
 * context, boolean flags kept as 0/1 integers, and whole-database upkeep. deleteStaleData and
 * deleteAllData each run their deletions in one transaction and log through Timber once it commits
 * or rolls back, so a failing statement leaves every table as it was. logDatabaseInfo only reads
 * row counts and writes them to FableLog.
 */
package co.lanvizo.core

import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.utils.FableLog
import java.time.Instant
import java.time.temporal.ChronoUnit
import timber.log.Timber

class FableDatabaseCommonRepository(private var appDatabase: AppDatabase) : DatabaseCommonRepository {

    companion object {
        /**
         * Age in days beyond which cached rows count as stale; 3 days is 259,200,000 ms.
         */
        private const val STALE_DATA_DAYS = 3
    }

    override suspend fun getFeatureTimestamp(
        key: String,
        contextId: String,
        contextType: String,
    ): Long? {
        // Rows are matched on key and context id; the first row returned supplies the timestamp,
        // and no match yields null.
        val records = appDatabase.featureTimestampQueries.selectDatefeatureIdAndContextId(key, contextId).executeAsList().firstOrNull()
        return records?.timestamp
    }

    override suspend fun setFeatureTimestamp(
        key: String,
        contextId: String,
        contextType: String,
        timeMillis: Long,
    ) {
        // Arguments follow the query's parameter order, with the context type ahead of the context
        // id, unlike this method's signature.
        appDatabase.featureTimestampQueries.insert(key, contextType, contextId, timeMillis)
    }

    override suspend fun updateFlag(flag: FableFlag, value: Boolean) {
        // Flags are persisted as integers: true becomes 1 and false becomes 0.
        appDatabase.flagQueries.insert(flag.key, if (value) 1L else 0L)
    }

    override suspend fun getFlagValue(flag: FableFlag): Boolean {
        // A stored 1 reads as true and any other stored number as false; with no row for the key,
        // the flag's own default is returned.
        return appDatabase.flagQueries.selectByKey(flag.key).executeAsOneOrNull()
            ?.let { it.value_.toInt() == 1 } ?: flag.defaultValue
    }

    override suspend fun deleteStaleData() {
        // Cutoff in epoch milliseconds: with now at 1,000,000,000 ms the cutoff is 1,000,000,000 −
        // 259,200,000 = 740,800,000.
        val staleTime = Instant.now().minus(STALE_DATA_DAYS.toLong(), ChronoUnit.DAYS).toEpochMilli()

        appDatabase.transaction {

            afterRollback {
                Timber.e("Forced to rollback deletion of stale data")
            }

            afterCommit {
                Timber.i("Successfully cleaned out old data")
            }

            /* Clear book list entry records which no longer belong to a list */
            appDatabase.bookListEntryQueries.cleanDanglingEntries()

            /* Stale data queries */
            appDatabase.bookListQueries.deleteOlderThan(staleTime)
            // The dangling-entry pass has already run, so list entries orphaned by the book-list
            // deletion just above stay until a later call.
            appDatabase.bookQueries.deleteOlderThan(staleTime)
            appDatabase.bookParamsQueries.deleteOlderThan(staleTime)
            appDatabase.clubListQueries.deleteOlderThan(staleTime)
            appDatabase.clubQueries.deleteOlderThan(staleTime)
            appDatabase.reviewQueries.deleteOlderThan(staleTime)
            appDatabase.seriesEntryQueries.deleteSeriesEntriesOlderThan(staleTime)
            appDatabase.seriesQueries.deleteSeriesOlderThan(staleTime)
            appDatabase.socialConnectionQueries.deleteOlderThan(staleTime)
            // Feature timestamps, flags, owned books, posts, group chats, annotations and data
            // values are not touched here.
            appDatabase.userQueries.deleteOlderThan(staleTime)

        }

    }

    override suspend fun deleteAllData() {
        // Every table, flags, timestamps and data values included, is cleared in this one
        // transaction, so a failure part way leaves nothing half deleted.
        appDatabase.transaction {
            afterRollback {
                Timber.e("Forced to rollback deletion of database data")
            }

            afterCommit {
                Timber.i("Successfully deleted all database data")
            }

            appDatabase.bookListEntryQueries.deleteAll()
            appDatabase.bookListQueries.deleteAll()
            appDatabase.bookQueries.deleteAllBooks()
            appDatabase.bookParamsQueries.deleteAllBookParams()
            appDatabase.clubListQueries.deleteAllClubLists()
            appDatabase.clubQueries.deleteAllClubs()
            appDatabase.featureTimestampQueries.deleteAllTimestamps()
            appDatabase.flagQueries.deleteAllFlags()
            appDatabase.groupedAnnotationUniqueQueries.deleteAllAnnotations()
            appDatabase.groupChatQueries.deleteAllGroupChats()
            appDatabase.ownedBookQueries.deleteAllOwnedBooks()
            appDatabase.postQueries.deleteAllPosts()
            appDatabase.reviewQueries.deleteAllReviews()
            appDatabase.seriesEntryQueries.deleteAllSeriesEntries()
            appDatabase.seriesQueries.deleteAllSeries()
            appDatabase.socialConnectionQueries.deleteAll()
            appDatabase.unsyncedAnnotationQueries.deleteAllUnsyncedAnnotations()
            appDatabase.userQueries.deleteAllUsers()
            appDatabase.dataValueQueries.deleteAllData()
        }
    }

    override suspend fun logDatabaseInfo() {
        // Each count query's single row is interpolated; a query that returns no row prints as
        // null.
        val info = """
            Book: ${appDatabase.bookQueries.count().executeAsOneOrNull()}
            BookListEntry: ${appDatabase.bookListEntryQueries.count().executeAsOneOrNull()}
            BookList: ${appDatabase.bookListQueries.count().executeAsOneOrNull()}
            Book: ${appDatabase.bookQueries.count().executeAsOneOrNull()}
            Club list: ${appDatabase.clubListQueries.count().executeAsOneOrNull()}
            Club: ${appDatabase.clubQueries.count().executeAsOneOrNull()}
            Flag: ${appDatabase.flagQueries.count().executeAsOneOrNull()}
            Grouped annotation unique: ${appDatabase.groupedAnnotationUniqueQueries.count().executeAsOneOrNull()}
            Owned book: ${appDatabase.ownedBookQueries.count().executeAsOneOrNull()}
            Post: ${appDatabase.postQueries.count().executeAsOneOrNull()}
            Series Entry: ${appDatabase.seriesEntryQueries.count().executeAsOneOrNull()}
            Series: ${appDatabase.seriesQueries.count().executeAsOneOrNull()}
            Social connection: ${appDatabase.socialConnectionQueries.count().executeAsOneOrNull()}
            UnsyncedAnnotation: ${appDatabase.unsyncedAnnotationQueries.count().executeAsOneOrNull()}
            User: ${appDatabase.userQueries.count().executeAsOneOrNull()}
            """.trimIndent()
        FableLog.log(
            "-------------\nDatabase info\n-------------\n\n$info\n-------------"
        )
    }

}
