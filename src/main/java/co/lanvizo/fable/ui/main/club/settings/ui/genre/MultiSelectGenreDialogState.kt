/*
 * Holds the multi-select genre dialog's state as an immutable data class. Every field has a
 * default, so MultiSelectGenreDialogState() starts empty, not loading, with apply enabled.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import co.lanvizo.data.GenreWithCount
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem

data class MultiSelectGenreDialogState(
    val selectedItems: Set<GenreWithCount> = emptySet(),
    val multiSelectItems: List<MultiSelectItem> = emptyList(),
    val localChanges: Set<GenreWithCount> = emptySet(),
    val allAvailableGenres: Set<GenreWithCount> = emptySet(),
    val isLoadingResponse: Boolean = false,
    val enableApply: Boolean = true
)
