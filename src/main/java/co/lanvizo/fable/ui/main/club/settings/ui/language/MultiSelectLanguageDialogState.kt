/*
 * Snapshot of the language dialog: the picks being edited beside the saved set, all offered
 * languages and their rows, whether the count fits the optional limit, and whether apply is
 * enabled.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.LanguageValue
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem

data class MultiSelectLanguageDialogState(
    val localChanges: Set<LanguageValue>,
    val selectedLanguages: Set<LanguageValue>,
    val allAvailableLanguages: Set<ClubLanguage>,
    val multiSelectItems: List<MultiSelectItem> = emptyList(),
    val allowNumberSelected: Boolean = true,
    val enableApplyButton: Boolean,
    val maxLimit: Int? = null,
)
