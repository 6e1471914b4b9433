/*
 * Drives a multi-select language dialog through one state flow. init fills the state once from the
 * given or the club's languages. Check events then go through updateState, which recomputes the
 * limit flag and the apply button against the saved set. Apply sends the picks to updateLanguages,
 * which patches the club on the server and refreshes app state, or, with no club, hands them to a
 * callback. Dismiss and ClearAll act on the host or the state directly.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.toLanguageValue
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The defaults take the repositories and the dispatcher from the app graph, and callers may pass
 * others.
 */
class MultiSelectLanguageDialogViewModel(
    val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : ViewModel() {

    /**
     * Kept from init, this decides in updateLanguages whether the picks are saved to the server or
     * returned to the caller.
     */
    private var club: Club? = null

    // Set by the first init: the view model outlives a rebuilt dialog view, whose init must not
    // undo the picks in progress.
    private var initialised = false

    /**
     * The state starts empty with apply disabled until init runs.
     */
    private val _dialogState = MutableStateFlow(
        MultiSelectLanguageDialogState(
            emptySet(),
            emptySet(),
            emptySet(),
            allowNumberSelected = true,
            enableApplyButton = false,
        ),
    )
    val dialogState: StateFlow<MultiSelectLanguageDialogState> = _dialogState.asStateFlow()

    /**
     * A null limit counts as unbounded. For example, a limit of 3 with four local picks gives
     * true, and with three it gives false.
     */
    fun isMaxExceeded(): Boolean {
        val maxLimit = _dialogState.value.maxLimit ?: Int.MAX_VALUE
        return dialogState.value.localChanges.size > maxLimit
    }

    fun init(
        club: Club?,
        selectedLanguages: Set<LanguageValue>?,
        allAvailableLanguages: Set<ClubLanguage>,
        maxLimit: Int?,
        resources: Resources,
        getString: (Int) -> String,
    ) {
        if (initialised) return
        initialised = true
        this.club = club
        // An explicit selection wins, then the club's saved languages, then an empty set. The
        // result seeds both the edited set and the saved set, so apply starts disabled.
        val selectedLanguagesNonNull = selectedLanguages?.toSet() ?: club?.language?.toSet() ?: emptySet()
        _dialogState.value = dialogState.value.copy(
            localChanges = selectedLanguagesNonNull,
            selectedLanguages = selectedLanguagesNonNull,
            allAvailableLanguages = allAvailableLanguages,
            multiSelectItems = allAvailableLanguages.toLanguageMultiSelectItems(
                getString(R.string.club_language_description),
                resources,
            ),
            maxLimit = maxLimit,
        )
    }

    /**
     * Events that are not a LanguageEvent are ignored. The default onNewLanguagesSelected
     * dispatches NewLanguagesSelected and closes the dialog, and it runs only when there is no
     * club.
     */
    fun handleEvent(
        event: Any,
        onDismiss: () -> Unit,
        onNewLanguagesSelected: (Set<LanguageValue>) -> Unit = {
            dispatch(FableAction.ClubAction.NewLanguagesSelected(it))
            onDismiss()
        },
    ) {
        if (event is LanguageEvent) {
            when (event) {
                is LanguageEvent.OnCheckChanged -> {
                    // The item id must equal some language's name, or first throws
                    // NoSuchElementException.
                    val language =
                        dialogState.value.allAvailableLanguages.first { it.name == event.item.id }.toLanguageValue()
                    if (event.checked) {
                        updateState(dialogState.value.localChanges + language)
                    } else {
                        updateState(dialogState.value.localChanges - language)
                    }
                }
                LanguageEvent.Dismiss -> onDismiss()
                // Apply is enabled only when the saved set was non-empty, because clearing it is
                // then a real change. The limit flag resets to true for the empty set.
                LanguageEvent.ClearAll -> {
                    _dialogState.value = dialogState.value.copy(
                        localChanges = emptySet(),
                        allowNumberSelected = true,
                        enableApplyButton = emptySet<LanguageValue>() != dialogState.value.selectedLanguages,
                    )
                }
                is LanguageEvent.UpdateLanguages -> updateLanguages(
                    event.languages,
                    onNewLanguagesSelected,
                    onDismiss,
                )
            }
        }
    }

    private fun updateState(newLocalChanges: Set<LanguageValue>) {
        val maxLimit = _dialogState.value.maxLimit ?: Int.MAX_VALUE
        val isValidNumberOfLanguages = isValidNumberOfLanguages(maxLimit, newLocalChanges)
        // Example: saved {EN}, limit 2. Checking FR gives {EN, FR}, which fits and differs, so
        // apply is on. Also checking DE gives three picks, so allowNumberSelected and apply turn
        // off. The over-limit set is still stored, so unchecking can bring it back under the
        // limit.
        val enableSaveButton =
            (newLocalChanges != dialogState.value.selectedLanguages) && isValidNumberOfLanguages
        _dialogState.value = dialogState.value.copy(
            localChanges = newLocalChanges,
            allowNumberSelected = isValidNumberOfLanguages,
            enableApplyButton = enableSaveButton,
        )
    }

    fun updateLanguages(
        selectedLanguages: Set<LanguageValue>,
        onNewLanguagesSelected: (Set<LanguageValue>) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Without a club the selection is handed back to the caller instead of being saved
        club?.let { club ->
            viewModelScope.launch {
                // Language names are sent, not their display values.
                val networkResponse = clubRepository.patchClubInfo(
                    clubId = club.id,
                    languageList = selectedLanguages.map { it.name },
                )
                // On success the returned club is dispatched as a refresh result and the dialog
                // closes. On failure the error is only logged and the dialog stays open.
                if (networkResponse is NetworkResponse.Success) {
                    dispatch(FableAction.ClubAction.RefreshClubResult(FableResult.success(networkResponse.body)))
                    onDismiss()
                } else {
                    Timber.e("Error updating languages. $networkResponse")
                }
            }
        } ?: onNewLanguagesSelected(selectedLanguages)
    }

    /**
     * The bound is inclusive, so a size equal to maxLimit is valid.
     */
    private fun isValidNumberOfLanguages(
        maxLimit: Int = 3,
        selectedLanguages: Set<LanguageValue>,
    ) = selectedLanguages.size <= maxLimit
}
