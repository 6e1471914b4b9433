/*
 * Keeps the club-creation screen state in a StateFlow and turns user choices into dispatched
 * actions. init fills in the club and the offered genres and languages, and the setters replace
 * the chosen sets. The show methods pass the current state plus a limit of 3 to the dispatcher for
 * a picker dialog. dispatchCreateClub reads the chosen sets at call time, so they should be set
 * before it runs.
 */
package co.lanvizo.fable.ui.main.club

import android.net.Uri
import androidx.lifecycle.ViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.toLanguageValue
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClubCreateViewModel(
  public val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
  public val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
) : ViewModel() {

  /**
   * Starts with no club and empty sets until init runs.
   */
  private val _state = MutableStateFlow(ClubCreateState(
    club = null,
  ))
  public val state: StateFlow<ClubCreateState> = _state.asStateFlow()

  /**
   * The defaults read the repository on each call, and book and TV genres are merged, with toSet
   * dropping equal duplicates.
   */
  public fun init(club: Club?,
           availableLanguages: Set<ClubLanguage> = appStateRepository.getClubLanguages(),
           availableGenres: Set<GenreWithCount> =
             (appStateRepository.getClubGenres() + appStateRepository.getClubTvGenres()).toSet(),
  ) {
    // copy keeps the chosen genres and languages, so calling init again does not clear them.
    _state.value = _state.value.copy(
      club = club,
      availableGenres = availableGenres,
      availableLanguages = availableLanguages,
    )
  }

  public fun setSelectedLanguages(selectedLanguages: Set<LanguageValue>) {
    _state.value = _state.value.copy(
      selectedLanguages = selectedLanguages,
    )
  }

  public fun setSelectedGenres(selectedGenres: Set<GenreWithCount>) {
    _state.value = _state.value.copy(
      selectedGenres = selectedGenres,
    )
  }

  fun showLanguagesDialog() {
    val value = state.value
    dispatch(FableAction.UI.ShowLanguagesDialog(
      value.club,
      value.selectedLanguages,
      value.availableLanguages,
      MAX_LANGUAGE_LIMIT,
    ))
  }

  fun showGenresDialog() {
    val value = state.value
    dispatch(FableAction.UI.ShowGenresDialog(
      value.club,
      value.selectedGenres,
      value.availableGenres,
      MAX_GENRES_LIMIT,
    ))
  }

  /**
   * Follows the order of availableGenres and skips chosen genres that are not offered; for
   * example, offered A, B, C with chosen C, A gives "A, C".
   */
  fun getSelectedGenresString(): String = state.value.availableGenres.filter { genre ->
    state.value.selectedGenres.contains(genre)
  }.joinToString { genre -> genre.name }

  fun dispatchCreateClub(
    title: String,
    description: String,
    accessType: String,
    theme: String,
    initialBook: Book?,
    heroImageUri: Uri?,
    origin: AnalyticsOrigin?,
  ) {
    val genres = state.value.selectedGenres.map { it.id }
    val languages = state.value.selectedLanguages.map { it.name }
    dispatch(
      FableAction.ClubsAction.CreateClub(
        title, description, genres, languages, accessType, theme, initialBook,
        heroImageUri, origin,
      )
    )
  }

  /**
   * Each offered language is compared to the chosen values after toLanguageValue, and the text of
   * each matching offered value is joined.
   */
  fun getSelectedLanguagesString(): String {
    return state.value.availableLanguages.filter { language ->
      state.value.selectedLanguages.contains(language.toLanguageValue())
    }.joinToString { it.value }
  }

  companion object {
    const val MAX_GENRES_LIMIT = 3
    const val MAX_LANGUAGE_LIMIT = 3
  }

}
