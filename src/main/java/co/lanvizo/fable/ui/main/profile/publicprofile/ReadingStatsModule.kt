/*
 * Holds and publishes the show/hide state of the reading stats banner on a public profile, and
 * handles tapping or dismissing that banner. The dismissed flag in the flag manager decides banner
 * visibility: `init` and `refresh` re-read it, and dismissal writes it. `emitState` combines the
 * two private booleans into one state value. `init` should run before the state is read, since
 * only it and a stats tap set the close-button value.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.lifecycle.ViewModel

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FlagManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.isNotNullOrEmpty

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class ReadingStatsModule(private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
                         private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
                         private val flagManager: FlagManager = FableGraph.app.flagManager) : ViewModel() {
    private var shouldShowCloseButton = false
    private var shouldShowReadingStats = false
    /**
     * Starts with both values false, so nothing shows until `init` emits.
     */
    private val mutableState = MutableStateFlow(UserReadingStatsState(false, false))
    val state: StateFlow<UserReadingStatsState> = mutableState

    suspend fun init(isCurrentUser: Boolean) {
        shouldShowCloseButton = isCurrentUser
        shouldShowReadingStats = getShouldShowReadingStats()
        emitState()
    }

    suspend fun refresh() {
        // Re-reads only the flag and keeps the close-button value set earlier.
        shouldShowReadingStats = getShouldShowReadingStats()

        emitState()
    }

    suspend fun handleEvent(event: UserReadingStatsEvent) {
        when (event) {
            is UserReadingStatsEvent.OnStatsTapped -> {
                // Stored without emitting, so it appears in the state only at the next emit.
                shouldShowCloseButton = event.isCurrentUser
                track(
                    FableAnalytics.StatsEntrypointAnalytics.StatsWebViewOpened(
                        AnalyticsOrigin.PublicProfile,
                        if (event.isCurrentUser) "self" else "other"
                    )
                )
                dispatchStatsWebView(event.userId, event.isCurrentUser)
            }
            UserReadingStatsEvent.OnStatsDismissed -> {
                // Persisting the flag keeps the banner hidden on later `init` or `refresh` calls,
                // not just in this instance.
                flagManager.updateFlag(FableFlag.READING_STATS_PROFILE_BANNER_DISMISSED, true)
                track(FableAnalytics.StatsEntrypointAnalytics.StatsEntrypointDismissed)
                shouldShowReadingStats = false
                emitState()
            }
        }

    }

    private fun dispatchStatsWebView(userId: String?, isCurrentUser: Boolean) {
        // Navigates only when the id check passes; otherwise it logs the failure and does nothing.
        if (userId.isNotNullOrEmpty()) {
            dispatch(
                FableNavigation.GoToAuthenticatedWebView(
                    "https://books.example/profile/stats/$userId",
                    AnalyticsOrigin.PublicProfile,
                    isCurrentUser = isCurrentUser

                )
            )
        } else {
            Timber.e("Unable to dispatch stats webview with: $userId, $isCurrentUser")
        }
    }

    // The stats banner stays visible until the user has dismissed it.
    private suspend fun getShouldShowReadingStats(): Boolean {
        return !flagManager.getValue(FableFlag.READING_STATS_PROFILE_BANNER_DISMISSED)
    }

    private suspend fun emitState() {
        // Argument order matches the initial state: close-button value first, then banner
        // visibility.
        mutableState.emit(UserReadingStatsState(shouldShowCloseButton, shouldShowReadingStats))
    }

}
