/*
 * Turns settings-screen events into navigation and UI actions sent through the injected dispatch
 * function. Most events map straight to a navigation target tagged with the settings origin.
 * Linking a Microsoft account and re-showing reading stats do more work. The Microsoft flow
 * registers success and error listeners on microsoftAuthService before calling signIn, so that
 * property must be assigned before the link event arrives. Every dependency defaults to the app
 * graph but can be replaced through the constructor.
 */
package co.lanvizo.fable.ui.main.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.authenticate.MicrosoftAuthService
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogSpecs

import com.google.firebase.auth.FirebaseAuthUserCollisionException

import kotlinx.coroutines.launch

class SettingsViewModel(
    val dispatch: (Any) -> Unit = Common::dispatch,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {

    // Assigned from outside after construction; if it was never set, the first link click throws
    // UninitializedPropertyAccessException.
    lateinit var microsoftAuthService: MicrosoftAuthService

    // region UI events

    fun handleEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.OnLinkMicrosoftAccountClick -> linkMicrosoftAccount()
            is SettingsEvent.OnSetReadingReminderClick -> dispatch(FableNavigation.GoToGoalTimeSettingPage(HabitsOrigin.Profile))
            is SettingsEvent.OnSetReadingGoalClick -> {
                dispatch(
                    FableNavigation.GoToEditGoal(
                        source = AnalyticsOrigin.Settings
                    )
                )
            }
            is SettingsEvent.OnManageGenresClick ->
                dispatch(
                    FableNavigation.GoToManageGenres(
                        origin = AnalyticsOrigin.Settings
                    )
                )
            is SettingsEvent.OnSetReadingStatsClick -> handleShowingReadingStats()
            is SettingsEvent.OnManageMutedAndBlockedClick ->
                dispatch(
                    FableNavigation.GoToManageMutedAndBlocked(origin = AnalyticsOrigin.Settings)
                )
            is SettingsEvent.OnManageStreaks -> dispatch(FableNavigation.GoToManageStreaks)
            is SettingsEvent.OnCreateShelfie -> {
                // Opens the profile page in an authenticated web view; the shelfie and wrap
                // entries differ only in the URL path.
                dispatch(
                    FableNavigation.GoToAuthenticatedWebView(
                        "https://books.example/profile/shelfie",
                        AnalyticsOrigin.Settings,
                        null,
                        true
                    )
                )
            }
            is SettingsEvent.OnEoyWrap -> {
                dispatch(
                    FableNavigation.GoToAuthenticatedWebView(
                        "https://books.example/profile/wrap",
                        AnalyticsOrigin.Settings,
                        null,
                        true
                    )
                )
            }
        }
    }

    // endregion

    fun shouldShowReadingWrap(): Boolean {
        // Returns true unless the repository reports that the user selected the TV shows category
        // alone.
        return !appStateRepository.hasUserOnlySelectedTVShowsCategory()
    }

    private fun linkMicrosoftAccount() {
        microsoftAuthService.apply {
            // The success snackbar is dispatched from a coroutine in viewModelScope, which runs on
            // the main dispatcher and is cancelled if the view model is cleared first.
            setOnSuccessListener { _, _ ->
                viewModelScope.launch {
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            message = R.string.microsoft_account_link_success
                        )
                    )
                }
            }

            setOnErrorListener { errorResult ->
                when (errorResult) {
                    // The account is already linked to this user
                    is FirebaseAuthUserCollisionException -> {
                        // A collision shows the same success message as a fresh link, so the user
                        // sees no difference between the two outcomes.
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                message = R.string.microsoft_account_link_success
                            )
                        )
                    }
                    else -> {
                        // Any other failure shows a basic alert with the exception's localized
                        // message as its text.
                        dispatch(
                            FableAction.UI.ShowFableAlertDialog(
                                spec = AlertDialogSpecs.Basic(message = errorResult.localizedMessage)
                            )
                        )
                    }
                }
            }

            // Listeners are set before sign-in starts so its callbacks find them in place; each
            // click registers them again on the same service.
            signIn()
        }
    }

    private fun handleShowingReadingStats() {
        // Clears the banner's dismissed flag in a coroutine. The tracking call and GoBack below do
        // not wait for it, so navigation can happen before the flag write completes.
        viewModelScope.launch {
            flagManager.updateFlag(
                flag = FableFlag.READING_STATS_PROFILE_BANNER_DISMISSED,
                value = false
            )
        }
        track(FableAnalytics.StatsEntrypointAnalytics.StatsEntrypointUnHidden)
        dispatch(FableNavigation.GoBack)
    }
}
