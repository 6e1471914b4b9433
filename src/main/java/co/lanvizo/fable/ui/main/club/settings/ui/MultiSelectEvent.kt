/*
 * Events a multi-select list can raise: clear every selection, or set one item's checkbox to the
 * given checked state.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem

sealed interface MultiSelectEvent {
    data object ClearAll : MultiSelectEvent

    data class OnCheckChanged(
        val multiSelectItem: MultiSelectItem.Item,
        val isChecked: Boolean,
    ) : MultiSelectEvent
}
