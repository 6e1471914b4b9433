/*
 * Holds the club-creation screen's data: the club being edited, if any, plus the chosen and
 * offered genres and languages, all empty until set.
 */
package co.lanvizo.fable.ui.main.club

import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue

data class ClubCreateState(
  val club: Club?,
  val selectedGenres: Set<GenreWithCount> = emptySet(),
  val availableGenres: Set<GenreWithCount> = emptySet(),
  val selectedLanguages: Set<LanguageValue> = emptySet(),
  val availableLanguages: Set<ClubLanguage> = emptySet(),
)
