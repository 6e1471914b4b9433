/*
 * Immutable snapshot of one book list's filter header: like and comment counts and flags, sort,
 * search text, available genres, and the selected finished-year and genre filters, all defaulted
 * except the list id.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.core.SortOption
import co.lanvizo.data.Genre

data class FilterHeaderState(
	val bookListId: String,
	val scoutEnabled: Boolean = false,
	val liked: Boolean = false,
	val likes: Int? = null,
	val comments: Int? = null,
	val commented: Boolean = false,
	val sort: SortOption? = null,
	val searchText: String? = null,
	val genres: List<Genre> = listOf(),
	val selectedFinishedFilter: FinishedFilter? = null,
	val selectedGenres: Set<String>? = null
)
