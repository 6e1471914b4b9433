/*
 * Serializable wrapper that carries a list of BookSeries in its results field.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookSeriesResponseWrapper(
    val results: List<BookSeries>
) : java.io.Serializable
