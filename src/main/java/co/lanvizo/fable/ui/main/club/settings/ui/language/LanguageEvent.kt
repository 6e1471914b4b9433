/*
 * Defines a closed set of language selection events: replacing the whole selection, clearing it,
 * toggling one item, or dismissing.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import co.lanvizo.data.LanguageValue
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem

sealed interface LanguageEvent {
    data class UpdateLanguages(val languages: Set<LanguageValue>) : LanguageEvent
    data object ClearAll : LanguageEvent
    /**
     * checked holds the item's new state after the toggle.
     */
    data class OnCheckChanged(val item: MultiSelectItem.Item, val checked: Boolean) : LanguageEvent
    data object Dismiss : LanguageEvent
}
