/*
 * Search state as a serializable data class; every field is a val with a default, so Searches()
 * builds an empty, not-searching state at offset zero.
 */
package co.lanvizo.core

import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.redux.FableAction
import kotlinx.serialization.Serializable

/**
 * Serializable both via kotlinx and java.io.Serializable, so field types must work with both.
 */
@Serializable
data class Searches(
    val currentQuery: String = "",
    val currentSearchSet: FableAction.SearchAction.SearchSet = FableAction.SearchAction.SearchSet.Standard,
    val currentBookResults: List<Book> = listOf(),
    val currentSeriesResults: List<BookSeries> = listOf(),
    val currentlySearching: Boolean = false,
    val recentQueries: List<String> = listOf(),
    val offset: Int = 0
) : java.io.Serializable
