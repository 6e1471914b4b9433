/*
 * Builds the dialog's row list: a title row with a clear action, then one checkable row per
 * language.
 */
@file:JvmName("MultiSelectLanguageDialogViewModelKt")

package co.lanvizo.fable.ui.main.club.settings.ui.language

import android.content.res.Resources

import co.lanvizo.data.ClubLanguage
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.textresource.TextResource

/**
 * Each row takes the language name as its id, its value resolved through resources as the label,
 * and its club count.
 */
fun Set<ClubLanguage>.toLanguageMultiSelectItems(languageTitle: String, resources: Resources): List<MultiSelectItem> {
    return sequenceOf(MultiSelectItem.TitleWithClear(languageTitle)).plus(
        this.map { language ->
            MultiSelectItem.Item(
                language.name,
                TextResource.fromText(language.value).asString(resources),
                language.club_count,
            )
        },
    ).toList()
}
