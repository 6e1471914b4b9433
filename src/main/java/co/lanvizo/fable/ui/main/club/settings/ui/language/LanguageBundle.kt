/*
 * Carries the inputs for language selection: an optional club, an optional current selection,
 * every available language and an optional maxLimit.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.LanguageValue
import java.io.Serializable

data class LanguageBundle(
    val club: Club?,
    val selectedLanguages: Set<LanguageValue>?,
    val allAvailableLanguages: Set<ClubLanguage>,
    val maxLimit: Int? = null,
) : Serializable
