/*
 * Keeps the state of the genre-picking dialog in a StateFlow. init fills it once with the starting
 * selection, the grouped rows and the Apply flag. handleEvent then edits a local copy of the
 * selection on check, uncheck and clear, and each time rechecks the count against maxLimit.
 * Applying hands the set to a callback when no club is set; otherwise it patches the club's genres
 * on the server and, on success, dispatches the refreshed club and dismisses.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Club
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.toGenreWithCount
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.sequences.plus

/**
 * Handles the logic for the MultiSelectGenreDialog.
 * This includes building the MultiSelectItem list and managing dialog state.
 */

class MultiSelectGenreDialogViewModel(
    val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : ViewModel() {
    /**
     * Holds an empty selection until init runs; each update uses copy, so fields that are not
     * named keep their values.
     */
    private val _dialogState = MutableStateFlow(MultiSelectGenreDialogState(emptySet()))
    val dialogState: StateFlow<MultiSelectGenreDialogState> = _dialogState.asStateFlow()

    /**
     * Saved by init. A null club makes updateGenres return the picks to the caller instead of
     * saving them, and a null maxLimit means there is no cap.
     */
    private var club: Club? = null
    private var maxLimit: Int? = null

    // Set by the first init: the view model outlives a rebuilt dialog view, whose init must not
    // undo the picks in progress.
    private var initialised = false

    fun init(
        club: Club?,
        selectedGenres: Set<GenreWithCount>?,
        allAvailableGenres: Set<GenreWithCount>,
        maxLimit: Int?,
        strings: (Int) -> String
    ) {
        if (initialised) return
        initialised = true
        this.club = club
        this.maxLimit = maxLimit
        // The starting picks come from selectedGenres if given, else from the club's own genres,
        // else an empty set; selectedItems and localChanges both start as this set.
        val selected = selectedGenres ?: club?.genres?.map { it.toGenreWithCount() }?.toSet() ?: emptySet()
        // Apply can start disabled: with maxLimit 3 and four preselected genres, 4 > 3, so
        // enableApply is false.
        _dialogState.value = _dialogState.value.copy(
            selectedItems = selected,
            multiSelectItems = allAvailableGenres.toGenreMultiSelectItems(
                fictionGenresTitle = strings(co.lanvizo.fable.R.string.fiction_genres),
                nonfictionGenresTitle = strings(co.lanvizo.fable.R.string.nonfiction_genres),
                tvShowGenresTitle = strings(co.lanvizo.fable.R.string.tv_show_genres)
            ),
            localChanges = selected,
            allAvailableGenres = allAvailableGenres,
            enableApply = !isMaxLimitExceeded(maxLimit, selected)
        )
    }

    /**
     * Only a count strictly above the limit fails, so 3 picks with a limit of 3 still pass.
     */
    private fun isMaxLimitExceeded(maxLimit: Int?, selectedGenres: Set<GenreWithCount>) =
        if (maxLimit == null) false else selectedGenres.size > maxLimit

    fun updateGenres(
        selectedGenres: Set<GenreWithCount>,
        onNewGenresSelected: (Set<GenreWithCount>) -> Unit,
        onDismiss: () -> Unit
    ) {
        // Copying the var to a local val lets the null check hold inside the coroutine below.
        val club = this.club
        if (club == null) {
            // No request is made here; the caller decides what to do with the set.
            onNewGenresSelected(selectedGenres)
        } else {
            // The request runs in viewModelScope, so it is cancelled if the view model is cleared
            // first.
            viewModelScope.launch {
                when (val response =
                    this@MultiSelectGenreDialogViewModel.clubRepository.patchClubInfo(
                        clubId = club.id,
                        genresIdList = selectedGenres.map { it.id }
                    )) {
                    is NetworkResponse.Success -> {
                        // Only a success refreshes the club and closes the dialog; any other
                        // response is only logged, and the dialog stays open with its picks.
                        dispatch(FableAction.ClubAction.RefreshClubResult(FableResult.success(response.body)))
                        onDismiss()
                    }
                    else -> {
                        Timber.e("Error updating genres. $response")
                    }
                }
            }
        }
    }

    /**
     * By default, picks made without a club are dispatched as NewGenresSelected, and then the
     * dialog is dismissed.
     */
    fun handleEvent(
        event: GenreEvent,
        onDismiss: () -> Unit,
        onNewGenresSelected: (Set<GenreWithCount>) -> Unit = {
            dispatch(FableAction.ClubAction.NewGenresSelected(it))
            onDismiss()
        }
    ) {
        when (event) {
            GenreEvent.Dismiss -> onDismiss()
            is GenreEvent.UpdateGenres -> updateGenres(event.genres, onNewGenresSelected, onDismiss)
            // Clearing empties only localChanges and leaves selectedItems as it was. An empty set
            // never exceeds a limit of zero or more, so Apply turns on.
            GenreEvent.ClearAll -> {
                _dialogState.value = _dialogState.value.copy(
                    localChanges = emptySet(),
                    enableApply = !isMaxLimitExceeded(maxLimit, emptySet())
                )
            }
            is GenreEvent.OnCheckChanged -> {
                // first throws if the item's id is not among allAvailableGenres, so rows must be
                // built from that same set.
                val tag = _dialogState.value.allAvailableGenres.first { it.id == event.item.id }
                if (event.checked) {
                    // The limit is rechecked on every toggle: with a limit of 2 and two picks,
                    // checking a third gives 3 > 2 and disables Apply.
                    val newChanges = _dialogState.value.localChanges + tag
                    _dialogState.value = _dialogState.value.copy(
                        localChanges = newChanges,
                        enableApply = !isMaxLimitExceeded(maxLimit, newChanges)
                    )
                } else {
                    // Unchecking can bring the count back under the limit and turn Apply on again.
                    val newChanges = _dialogState.value.localChanges - tag
                    _dialogState.value = _dialogState.value.copy(
                        localChanges = newChanges,
                        enableApply = !isMaxLimitExceeded(maxLimit, newChanges)
                    )
                }
            }
        }
    }
}

/**
 * Builds the rows in three groups. The first is a clearable fiction title followed by book genres
 * whose non_fiction is not true, so null counts as fiction. Next come a nonfiction header and the
 * book genres marked non_fiction. Last are a TV header and the genres of type "watch". Genres of
 * any other type are dropped. Headers appear even when their group is empty, and items keep the
 * set's iteration order.
 */
fun Set<GenreWithCount>.toGenreMultiSelectItems(fictionGenresTitle: String, nonfictionGenresTitle: String, tvShowGenresTitle: String): List<MultiSelectItem> {
    return sequenceOf(
        MultiSelectItem.TitleWithClear(fictionGenresTitle),
    ).plus(
        this.filter { it.type == "book" && it.non_fiction != true }.map {
            MultiSelectItem.Item(it.id, it.name, it.club_count)
        }
    )
        .plus(
            sequenceOf(MultiSelectItem.Header(nonfictionGenresTitle))
        )
        .plus(
            this.filter { it.type == "book" && it.non_fiction == true }.map {
                MultiSelectItem.Item(it.id, it.name, it.club_count)
            }
        )
        .plus(
            sequenceOf(MultiSelectItem.Header(tvShowGenresTitle))
        )
        .plus(
            this.filter { it.type == "watch" }.map {
                MultiSelectItem.Item(it.id, it.name, it.club_count)
            }
        )
        .toList()
}
