/*
 * Defines storage for book series and their books: reads come as one-shot suspend calls or as
 * Flows, and writes are upserts stamped with a cache time that defaults to the current wall-clock
 * milliseconds.
 */
package co.lanvizo.core.database

import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import kotlinx.coroutines.flow.Flow

interface DatabaseSeriesRepository {
  suspend fun getBooksForSeriesFlow(seriesId: String): Flow<List<Book>?>
  suspend fun upsertBooksForSeries(seriesId: String, books: List<Book>, cacheTime: Long = System.currentTimeMillis())
  suspend fun getBooksForSeries(seriesId: String): List<Book>
  suspend fun getBookSeriesFlow(seriesId: String): Flow<BookSeries?>
  suspend fun getBookSeries(seriesId: String): BookSeries?
  suspend fun upsertBookSeries(series: List<BookSeries>, cacheTime: Long = System.currentTimeMillis())
  /**
   * Wraps the series in a one-element list and delegates to the list overload, passing the same
   * cacheTime through.
   */
  suspend fun upsertBookSeries(series: BookSeries, cacheTime: Long = System.currentTimeMillis()) =
    upsertBookSeries(listOf(series), cacheTime)

  suspend fun upsertBookSeries(
    series: BookSeries,
    books: List<Book>,
  )
}
