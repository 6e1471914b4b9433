/*
 * Holds the state of the past-discussions screen and turns screen events into work. A start event
 * fetches the club's books on the IO dispatcher and publishes those that are not the current book.
 * A click event dispatches navigation to a past club book. The click uses the club id saved by the
 * start event, so a start event must be handled first, or reading the uninitialized id throws.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import androidx.lifecycle.ViewModel

import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.redux.FableNavigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

import timber.log.Timber

class PastDiscussionsViewModel(
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val dispatch: (event: Any) -> Unit = { event -> Common.dispatch(event) }
) : ViewModel() {
    private lateinit var clubId: String
    private val repository: ClubRepository = FableGraph.repository.clubRepository

    private val _state = MutableStateFlow(PastDiscussionState(isLoading = true, pastDiscussions = emptyList()))
    val state: StateFlow<PastDiscussionState>
        get() = _state

    suspend fun handleEvent(event: PastDiscussionsEvent) {
        return when (event) {
            is PastDiscussionsEvent.OnStart -> getPastDiscussions(event.clubId)
            is PastDiscussionsEvent.OnPastDiscussionClick -> {
                dispatch(
                    FableNavigation.GoToPastClubBook(
                        clubId = clubId,
                        pastBook = event.pastDiscussion
                    )
                )
            }
        }
    }

    private suspend fun getPastDiscussions(clubId: String) {
        // Stored before the request, so a click can navigate while loading, and a later start
        // event with another id overwrites it.
        this@PastDiscussionsViewModel.clubId = clubId
        val response = withContext(dispatchers.io()) {
            repository.getPastClubBooks(clubId)
        }

        // Any non-success response is logged and loading ends; the previous list is kept.
        when (response) {
            is NetworkResponse.Success -> {
                // Books flagged as the current book are dropped: results for books A (current), B
                // and C yield a list of B and C.
                val previousDiscussions = response.body.results.filter { !it.is_current_book }
                _state.emit(
                    PastDiscussionState(
                        isLoading = false,
                        pastDiscussions = previousDiscussions
                    )
                )
            }
            else -> {
                Timber.d("error")
                _state.emit(
                    PastDiscussionState(
                        isLoading = false,
                        pastDiscussions = _state.value.pastDiscussions
                    )
                )
            }
        }
    }
}
