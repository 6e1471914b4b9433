/*
 * Reads and writes book rows through the SQLDelight queries of an AppDatabase. Results come back
 * as generated Book rows, as flows that re-query when the table changes, or as app-level books
 * built by conversion functions. Single-id reads are built on top of the flow variants. Writes go
 * through insertOrReplaceBook, which serializes list and object fields to JSON with Common.json
 * and merges them with the stored row. The conversion reads switch to an IO dispatcher, while the
 * plain reads run on the caller's context.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.lanvizo.common.Common
import co.lanvizo.core.database.toBookParams
import co.lanvizo.core.database.toFableBook
import co.lanvizo.data.BookSeriesSet
import co.lanvizo.data.SmallBookSeries
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.encodeToString
import kotlinx.coroutines.CoroutineDispatcher
import co.lanvizo.data.Book as FableBook

/**
 * dispatcherIo is used only by getBookAsFableBook; the other methods that switch threads name
 * Dispatchers.IO directly.
 */
class FableDatabaseBookRepository(
    internal val appDatabase: AppDatabase,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO
) : DatabaseBookRepository {

    override suspend fun getBooks(): List<Book> {
        return appDatabase.bookQueries.selectAll().executeAsList()
    }

    override suspend fun getBooksFlow(): Flow<List<Book>> {
        // Each change to the table re-runs the query and emits a fresh list, mapped on
        // Dispatchers.IO.
        return appDatabase.bookQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
    }

    override suspend fun getBook(id: String): Book? {
        // Takes only the first emission, which is the current row or null when no row has this id.
        return getBookFlow(id).firstOrNull()
    }

    override suspend fun getBookFlow(id: String): Flow<Book?> {
        return appDatabase.bookQueries.selectById(id).asFlow().mapToOneOrNull(Dispatchers.IO)
    }

    override suspend fun getBookAsFableBook(id: String, userId: String?): FableBook? {
        return withContext(dispatcherIo) {
            // Per-user params are looked up only when a userId is given, so a null userId converts
            // the book without params.
            val bookParams = if (userId != null) {
                appDatabase.bookParamsQueries.selectById(id, userId).executeAsOneOrNull()
            } else {
                null
            }
            // If the book row is missing, the result is null even when a params row exists.
            val book = getBook(id)
            return@withContext book?.toFableBook(bookParams?.toBookParams())
        }
    }

    override suspend fun getBooks(ids: List<String>): List<Book> {
        // Only ids that match a row produce results, so the list can be shorter than ids.
        return appDatabase.bookQueries.selectManyById(ids).executeAsList()
    }

    override suspend fun getBooksAsFableBooks(ids: List<String>): List<FableBook> {
        return withContext(Dispatchers.IO) {
            // These books are converted without any per-user params.
            return@withContext getBooks(ids).map { it.toFableBook() }
        }
    }

    override suspend fun getRandomBookId(): String {
        // executeAsOne throws when the query yields no row, for example on an empty table.
        return appDatabase.bookQueries.selectRandomId().executeAsOne()
    }

    override suspend fun insertOrReplaceBook(book: FableBook) {
        // Values already stored are kept where the incoming book lacks them
        val existingBook = appDatabase.bookQueries.selectById(book.id).executeAsOneOrNull()
        val existingFableSummary = existingBook?.fable_summary
        val existingDescription = existingBook?.description
        val existingStoryGraphTags = existingBook?.storygraph_tags
        val existingFablePromptsDocument = existingBook?.fable_prompts_document
        val existingSeries = existingBook?.series
        val existingSeriesGenres = existingBook?.series_genres
        val existingBookSeriesSet = existingBook?.bookseries_set
        val existingAuthorSet = existingBook?.author_set
        val existingGenres = existingBook?.genres
        val existingReviewAverage = existingBook?.review_average
        val existingReviewCount = existingBook?.review_count
        val existingNonFiction = existingBook?.non_fiction

        // Description and summary treat an empty string as missing, so an incoming "" with a
        // stored "A tale" keeps "A tale". The other merged fields fall back only on null. Fields
        // without a fallback, such as authors, subjects, tropes and reading_progress, are
        // overwritten even when null. Every write stamps the current time in milliseconds.
        appDatabase.bookQueries.insert(
            book.authors?.let { Common.json.encodeToString(it) },
            book.can_download.toLong(),
            book.cover_image,
            book.cover_image_small,
            book.has_preview.toLong(),
            book.id,
            book.is_free.toLong(),
            book.can_purchase.toLong(),
            book.isbn,
            book.preview_end_cfi,
            book.published_date,
            book.subjects?.let { Common.json.encodeToString(it) },
            book.subtitle,
            book.title,
            book.url,
            book.description?.ifEmpty { null } ?: existingDescription,
            book.fable_summary?.ifEmpty { null } ?: existingFableSummary,
            book.price_usd,
            book.background_color,
            book.audio_playlist,
            book.audiobook,
            book.fable_prompts_document ?: existingFablePromptsDocument,
            book.review_average?.toDouble() ?: existingReviewAverage,
            book.review_count?.toLong() ?: existingReviewCount,
            book.calculated_fields?.let { Common.json.encodeToString(it) },
            book.page_count?.toLong(),
            book.chapter_count?.toLong(),
            System.currentTimeMillis(),
            book.type,
            getSeries(book.series, book.bookseries_set) ?: existingSeries,
            book.reading_progress?.let { Common.json.encodeToString(it) },
            book.storygraph_tags?.let { Common.json.encodeToString(it) } ?: existingStoryGraphTags,
            book.ai_summary,
            book.series_title,
            book.started_reading_at,
            book.finished_reading_at,
            book.content_rating,
            book.series_genres?.let { Common.json.encodeToString(it) } ?: existingSeriesGenres,
            book.bookseries_set?.let { Common.json.encodeToString(it) } ?: existingBookSeriesSet,
            book.author_set?.let { Common.json.encodeToString(it) } ?: existingAuthorSet,
            book.tropes?.let { Common.json.encodeToString(it) },
            book.genres?.let { Common.json.encodeToString(it) } ?: existingGenres,
            book.non_fiction ?: existingNonFiction
        )
    }

    /**
     * The query takes the dates first and the id last, which is the reverse of this method's
     * parameter order.
     */
    override suspend fun updateStartFinishedDates(bookId: String, startDate: String, finishedDate: String) {
        appDatabase.bookQueries.updateStartFinishedDates(startDate, finishedDate, bookId)
    }

    override suspend fun deleteBook(id: String) {
        appDatabase.bookQueries.deleteBook(id)
    }

    /**
     * Prefers the series list and falls back to the series of the first set entry. For example, an
     * empty series list with sets [a, b] encodes a JSON list holding only a.book_series. When both
     * inputs are null or empty, the result is null, so the stored series is kept.
     */
    private fun getSeries(series: List<SmallBookSeries>?, bookSeriesSet: List<BookSeriesSet>?): String? {
        return if (!series.isNullOrEmpty()) {
            Common.json.encodeToString(series)
        } else if (!bookSeriesSet.isNullOrEmpty()) {
            Common.json.encodeToString(listOf(bookSeriesSet.first().book_series))
        } else {
            null
        }
    }
}
