/*
 * Caches book series and the list of books in each series in the local SQLDelight database, and
 * reads them back as single values or as flows that re-emit on change. List-valued series fields
 * are stored as JSON text, and every row written carries a cache timestamp. Books themselves are
 * written and read through the book repository from the injected component, while this class keeps
 * only series rows and series-to-book entry rows.
 */
package co.lanvizo.core.database

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import co.lanvizo.common.Common
import co.lanvizo.core.di.DatabaseComponent
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.sqldelight.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString

class FableDatabaseSeriesRepository(
    private var appDatabase: AppDatabase,
    internal var otherRepositories: DatabaseComponent,
): DatabaseSeriesRepository {

    /**
     * One transaction covers the whole list, so readers never see some of the series replaced and
     * others not. All rows get the same cacheTime.
     */
    override suspend fun upsertBookSeries(series: List<BookSeries>, cacheTime: Long) {
        appDatabase.transaction {
            series.forEach { series ->
                appDatabase.seriesQueries.insertOrReplace(
                    id = series.id,
                    authors = Common.json.encodeToString(series.authors),
                    title = series.title,
                    item_count = series.itemCount.toLong(),
                    content_rating = series.contentRating,
                    first_published_date = series.first_published_date,
                    media_type = series.mediaType.dbName,
                    cover_image = series.coverImage,
                    background_color = series.background_color,
                    description = series.description,
                    genres = Common.json.encodeToString(series.genres),
                    trailers = Common.json.encodeToString(series.trailers),
                    all_seasons_book = series.allSeasonsBook?.let { Common.json.encodeToString(it) },
                    networks = Common.json.encodeToString(series.networks),
                    time_cached = cacheTime,
                )
            }
        }
    }

    /**
     * A single timestamp taken here stamps both the entry rows and the series row. Books and
     * entries are written before the series row.
     */
    override suspend fun upsertBookSeries(series: BookSeries, books: List<Book>) {
        val cacheTime = System.currentTimeMillis()
        upsertBooksForSeries(series.id, books, cacheTime)
        upsertBookSeries(series, cacheTime)
    }

    override suspend fun upsertBooksForSeries(
        seriesId: String,
        books: List<Book>,
        cacheTime: Long,
    ) {
        // Books are stored before any entry points at them, so the book lookups in the readers
        // below can resolve each entry.
        books.forEach { book ->
            otherRepositories.bookRepository.insertOrReplaceBook(book)
        }
        // Delete and insert run in one transaction, so the entry set is replaced as a whole. An
        // empty books list leaves the series with no entries.
        appDatabase.seriesEntryQueries.transaction {
            appDatabase.seriesEntryQueries.deleteSeriesEntriesBySeriesId(seriesId)
            books.forEach { book ->
                appDatabase.seriesEntryQueries.insert(
                    series_id = seriesId,
                    book_id = book.id,
                    time_cached = cacheTime,
                )
            }
        }
    }

    /**
     * Returns null when no row has this id.
     */
    override suspend fun getBookSeries(seriesId: String): BookSeries? {
        return appDatabase.seriesQueries.selectSeriesBySeriesId(seriesId)
            .executeAsOneOrNull()?.toFableBookSeries()
    }

    /**
     * Re-queries and emits again when the tables behind the query change, doing the mapping on
     * Dispatchers.IO.
     */
    override suspend fun getBookSeriesFlow(seriesId: String): Flow<BookSeries?> {
        return appDatabase.seriesQueries.selectSeriesBySeriesId(seriesId)
            .asFlow()
            .mapToOneOrNull(Dispatchers.IO)
            .map { it?.toFableBookSeries() }
    }

    override suspend fun getBooksForSeries(seriesId: String): List<Book> {
        return appDatabase.seriesEntryQueries.selectBooksBySeriesId(seriesId).executeAsList()
            .mapNotNull {
                // An entry whose book can't be found in the book repository is dropped, so the
                // result can be shorter than the entry count.
                otherRepositories.bookRepository.getBook(it.book_id)?.toFableBook()
            }
    }

    override suspend fun getBooksForSeriesFlow(seriesId: String): Flow<List<Book>> {
        return appDatabase.seriesEntryQueries.selectBooksBySeriesId(seriesId)
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { entries ->
                entries.mapNotNull {
                    otherRepositories.bookRepository.getBook(it.book_id)?.toFableBook()
                }
            }
    }
}
