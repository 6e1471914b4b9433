/*
 * Lists what the genre screen can send: a checkbox toggle, a whole-set genre update, clearing all
 * picks, and dismissal, which the dialog handles itself.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import co.lanvizo.data.GenreWithCount
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem

sealed interface GenreEvent {
    data class OnCheckChanged(
        val item: MultiSelectItem.Item,
        val checked: Boolean
    ) : GenreEvent
    data class UpdateGenres(val genres: Set<GenreWithCount>): GenreEvent
    data object ClearAll : GenreEvent
    data object Dismiss: GenreEvent
}
