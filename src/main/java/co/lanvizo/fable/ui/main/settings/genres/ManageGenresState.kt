/*
 * Holds the genre screen's immutable state: loading flag, fiction, non-fiction and TV genre sets
 * with counts, selected book and TV tag ids, and chosen category; nuxScreenState starts at
 * ANIMATING and showBackButton false unless given.
 */
package co.lanvizo.fable.ui.main.settings.genres

import co.lanvizo.data.GenreWithCount
import co.lanvizo.fable.ui.main.nux.NuxScreenState

data class ManageGenresState(
    val nuxScreenState: NuxScreenState = NuxScreenState.ANIMATING,
    val isLoading: Boolean,
    val bookGenresFiction: Set<GenreWithCount>,
    val bookGenresNonFiction: Set<GenreWithCount>,
    val tvGenres: Set<GenreWithCount>,
    val selectedBookTagIds: Set<String>,
    val selectedTvTagIds: Set<String>,
    val mediaTypeSelected: CategorySelection?,
    val hasUserSelectedBothSelection: Boolean,
    val showBackButton: Boolean = false
)
