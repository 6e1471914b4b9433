/*
 * Serializable holder for one SmallBookSeries, kept in the book_series field.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookSeriesSet(
    val book_series: SmallBookSeries
) : java.io.Serializable
