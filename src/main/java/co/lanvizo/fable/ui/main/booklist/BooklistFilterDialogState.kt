/*
 * Immutable filter dialog values; as a data class it compares by value and changes through copy().
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.data.Genre
import co.lanvizo.data.MediaType

data class BooklistFilterDialogState(
	val shouldShowYears: Boolean,
	val mediaType: MediaType?,
	val genres: List<Genre>,
	val selectedFinishedFilter: FinishedFilter?,
	val selectedGenres: Set<String>
)
