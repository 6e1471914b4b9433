/*
 * Holds an immutable snapshot of the onboarding quiz, covering the current screen, the chosen book
 * and TV genre ids, the genres on offer, the currently-reading books picked and the button flags.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.data.Book
import co.lanvizo.data.GenreWithCount

/**
 * By default it starts on ANIMATING with nothing selected, the next button disabled, the close
 * button shown and the back button hidden.
 */
data class NuxQuizState(
    val nuxScreenState: NuxScreenState = NuxScreenState.ANIMATING,
    val selectedBookGenreIds: Set<String> = emptySet(),
    val selectedTvGenreIds: Set<String> = emptySet(),
    val bookGenresFiction: Set<GenreWithCount> = emptySet(),
    val bookGenresNonFiction: Set<GenreWithCount> = emptySet(),
    val tvGenres: Set<GenreWithCount> = emptySet(),
    val nextButtonEnabled: Boolean = false,
    val birthDateButtonEnabled: Boolean = false,
    val birthDateInfo: BirthDateInfo = BirthDateInfo(),
    val hasUserSelectedBothSelection: Boolean = false,
    val selectedCurrentlyReadingBooks: List<Book> = emptyList(),
    val currentlyReadingListItem: CurrentlyReadingListItem? = null,
    val showBackButton: Boolean = false,
    val showCloseButton: Boolean = true
)
