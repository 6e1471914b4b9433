/*
 * Inserts or updates a book series in the local database, together with its new books.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries

internal suspend fun MainModel.upsertSeriesBooks(series: BookSeries, newBooks: List<Book>) {
    databaseSeriesRepository.upsertBookSeries(series, newBooks)
}
