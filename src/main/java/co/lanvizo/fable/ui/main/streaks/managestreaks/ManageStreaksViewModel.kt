/*
 * Drives the manage-streaks screen. handleEvent turns screen events into analytics calls,
 * navigation dispatches and a one-time history load. On OnStart, a coroutine in viewModelScope
 * tracks the view and then fetches reading-streak history. A successful response is copied into
 * pastStreakDays and published through state as a new ManageStreaksState. A failure is logged and
 * shown as a snackbar, and state is left as it was. The repository, dispatch and track functions
 * are constructor parameters that default to FableGraph, so they can be swapped.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.StreakDay
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class ManageStreaksViewModel(
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {

    // Starts with isLoading true and no days, so observers see a loading state until the first
    // successful load; only emitState replaces it.
    private val mutableState = MutableStateFlow(ManageStreaksState(isLoading = true, null))
    val state: StateFlow<ManageStreaksState> = mutableState

    private var isLoading = false
    private var pastStreakDays = listOf<StreakDay>()

    fun handleEvent(event: ManageStreaksEvent) {
        when (event) {
            is ManageStreaksEvent.OnStart -> {
                viewModelScope.launch {
                    track(FableAnalytics.ManageStreaksAnalytics.ManageStreakListViewed)
                    loadReadingStreakHistory()
                }
            }

            ManageStreaksEvent.OnClose -> {
                dispatch(FableNavigation.GoBack)
            }

            is ManageStreaksEvent.OnStreakDayTap -> {
                // A tap whose date is null is ignored, so nothing is tracked or dispatched.
                event.date?.let {
                    track(FableAnalytics.ManageStreaksAnalytics.ManageStreakListDateTapped(date = it))
                    dispatch(FableNavigation.GoToEditStreak(it, AnalyticsOrigin.StreakManagement, event.isEdited))
                }
            }
        }
    }

    private suspend fun loadReadingStreakHistory() {
        val response = userRepository.getReadingStreaksHistory()

         if (response is NetworkResponse.Success) {
             isLoading = false
             pastStreakDays = response.body.results
             emitState()
         } else {
             Timber.e("Unable to get streak log: ${response.getException()?.message}")
             dispatch(
                 FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.error_getting_streak_log)
             )
         }
    }

    // Builds the state from the two private fields, so it must run after they are updated, as
    // loadReadingStreakHistory does.
    suspend fun emitState() {
        mutableState.emit(
            ManageStreaksState(isLoading = isLoading, pastStreakDays = pastStreakDays)
        )
    }
}
