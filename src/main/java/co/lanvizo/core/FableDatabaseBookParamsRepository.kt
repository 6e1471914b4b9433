/*
 * Reads and writes per-user book settings in a local SQLDelight table: start and finish dates,
 * reading status and rating. Rows are keyed by a bookId and userId pair. Ratings arrive as Float
 * and are stored as Double, with null passed through unchanged.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import co.lanvizo.core.database.toBookParams
import co.lanvizo.data.BookParams
import co.lanvizo.sqldelight.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import java.time.Instant

class FableDatabaseBookParamsRepository(private val appDatabase: AppDatabase) : DatabaseBookParamsRepository {

    override suspend fun getBookParams(bookId: String, userId: String): co.lanvizo.data.BookParams? {
        // The query is turned into a Flow, and first() takes only its current result. Only the
        // first matching row is mapped, and an empty result gives null.
        return appDatabase.bookParamsQueries.selectById(bookId, userId).asFlow().mapToList(Dispatchers.IO)
            .first().firstOrNull()?.toBookParams()
    }

    override suspend fun insertOrReplaceBookParams(
        bookId: String,
        userId: String,
        startDate: String?,
        finishedDate: String?,
        readingStatus: String?,
        userRating: Float?
    ) {
        // Insert and updates share one transaction, so the four writes apply together or not at
        // all.
        return appDatabase.transaction {
            // The Instant.now() epoch-millisecond value goes only to the insert, because the
            // update calls below take no timestamp.
            appDatabase.bookParamsQueries.insert(
                bookId,
                userId,
                startDate,
                finishedDate,
                Instant.now().toEpochMilli(),
                readingStatus,
                userRating?.toDouble()
            )
            // These updates run after the insert, so a row that already exists for this bookId and
            // userId still ends up with the given dates, status and rating, nulls included.
            appDatabase.bookParamsQueries.updateStartFinishedDates(
                startDate,
                finishedDate,
                bookId,
                userId
            )
            appDatabase.bookParamsQueries.updateReadingStatus(readingStatus, bookId, userId)
            appDatabase.bookParamsQueries.updateUserRating(userRating?.toDouble(), bookId, userId)

        }
    }

    override suspend fun updateStartFinishedDates(
        bookId: String,
        userId: String,
        startDate: String?,
        finishedDate: String?
    ) {
        appDatabase.bookParamsQueries.updateStartFinishedDates(startDate, finishedDate, bookId, userId)
    }

    override suspend fun updateRereadsReadingStatus(bookId: String, userId: String, readingStatus: String?) {
        // This writes through the same updateReadingStatus query as insertOrReplaceBookParams.
        appDatabase.bookParamsQueries.updateReadingStatus(readingStatus, bookId, userId)
    }

    override suspend fun updateUserRating(bookId: String, userId: String, userRating: Float?) {
        appDatabase.bookParamsQueries.updateUserRating(userRating?.toDouble(), bookId, userId)
    }
}
