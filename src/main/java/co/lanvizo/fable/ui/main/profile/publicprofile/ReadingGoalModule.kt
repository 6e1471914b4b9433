/*
 * Loads one user's reading goal, turns user events into navigation, analytics, flag and delete
 * actions, and publishes the result as a UserReadingGoalState stream. refresh fills the private
 * fields from the app state and user repositories, and handleEvent reads or changes them. Every
 * path that changes what the screen shows ends in emitState, which rebuilds the whole state from
 * those fields, so call refresh before relying on goalId or readingGoal.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReadingGoal
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.uiutils.ContextMenuActions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReadingGoalModule(
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
) : ViewModel() {
    /**
     * Null until a refresh succeeds, then the goal's ID or an empty string when the response has
     * no goal or a blank ID.
     */
    private var goalId: String? = null
    private var isCurrentUser = false
    private var readingGoal: ReadingGoal? = null
    private var shouldShowOverflowMenu = false
    /**
     * Placeholder state exposed until the first refresh emits.
     */
    private val mutableState = MutableStateFlow(
        UserReadingGoalState(
            readingGoal = null,
            shouldShowOverflowMenu = false,
            isCurrentUser = false,
        )
    )
    val state: StateFlow<UserReadingGoalState> get() = mutableState

    /**
     * Overflow actions are offered only when the viewed user is the signed-in user.
     */
    suspend fun refresh(userId: String) {
        isCurrentUser = appStateRepository.isCurrentUser(userId)
        shouldShowOverflowMenu = isCurrentUser

        when (val response = userRepository.getCurrentUserReadingGoal(userId)) {
            is NetworkResponse.Success -> {
                readingGoal = response.body
                // A null body gives "", so the check below also clears readingGoal; for example,
                // an ID of "  " yields readingGoal = null.
                goalId = response.body?.id ?: ""

                // A goal with a blank ID is treated as no goal
                if (goalId.isNullOrBlank()) {
                    readingGoal = null
                }
            }
            else -> {
                // On failure the previous readingGoal and goalId are kept, and the state is still
                // re-emitted below.
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.error_getting_reading_goal,
                    )
                )
            }
        }

        emitState()
    }

    suspend fun handleEvent(event: UserReadingGoalEvent) {
        when (event) {
            UserReadingGoalEvent.OnBackButtonClick -> dispatch(FableNavigation.GoBack)
            is UserReadingGoalEvent.OnSetGoalClicked -> {
                // With no loaded goal the ID passed is "", which opens the editor without an
                // existing goal.
                dispatch(
                    FableNavigation.GoToEditGoal(
                        goalId = readingGoal?.id ?: "",
                        source = AnalyticsOrigin.PublicProfile,
                    )
                )
            }
            // Nothing is dispatched when there is no goal or it has no list_id.
            UserReadingGoalEvent.OnGoalClicked -> readingGoal?.list_id?.let {
                dispatch(FableNavigation.GoToBookListDetail(it))
            }
            UserReadingGoalEvent.OnGoalPromptDismissed -> {
                track(FableAnalytics.ReadingGoalAnalytics.GoalHidden())
                flagManager.updateFlag(FableFlag.READING_GOAL_PROFILE_BANNER_DISMISSED, true)
                // Re-emitting picks up the updated flag, so allowDisplaySetupGoalWidget becomes
                // false.
                emitState()
            }
            UserReadingGoalEvent.OnGoalOverflowClicked -> {
                // The edit and delete callbacks run later from the menu and read the fields as
                // they stand at that moment. Edit does nothing while goalId is still null.
                dispatch(
                    FableAction.UI.ShowContextMenu(
                        menuSpec = ContextMenuSpec(
                        menuTitleResId = co.lanvizo.redux.R.string.options_on_reading_goal,
                        items = ContextMenuActions.editReadingGoalActions(
                            onEditClick = {
                                dispatch(
                                    FableNavigation.GoToEditGoal(
                                        goalId = this.goalId ?: return@editReadingGoalActions,
                                        originalGoal = readingGoal?.number_books.toString(),
                                        source = AnalyticsOrigin.EditReadingGoalWidget,
                                    )
                                )
                            },
                            onDeleteClick = {
                                goalId?.let { id ->
                                    viewModelScope.launch {
                                        // The menu callback is not suspending, so the delete runs
                                        // in viewModelScope and is cancelled when the view model
                                        // is cleared.
                                        when (userRepository.deleteUserReadingGoal(id)) {
                                            is NetworkResponse.Success -> {
                                                track(FableAnalytics.ReadingGoalAnalytics.GoalRemoved(goalId ?: ""))
                                                // Only readingGoal is cleared; goalId keeps the
                                                // deleted ID until the next refresh.
                                                readingGoal = null
                                                dispatch(FableAction.UserAction.DeleteReadingGoal)
                                                emitState()
                                            }
                                            else -> {
                                                dispatch(
                                                    FableAction.UI.ShowSnackbar(
                                                        messageRes = co.lanvizo.ui.R.string.error_deleting_reading_goal,
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            },
                        ),
                        )
                    )
                )
            }
        }
    }

    /**
     * The setup widget is allowed only while the banner flag is unset and the user has not chosen
     * only the TV shows category. The flag and repository values are read fresh on each call.
     */
    private suspend fun emitState() {
        mutableState.emit(
            UserReadingGoalState(
                readingGoal = readingGoal,
                shouldShowOverflowMenu = shouldShowOverflowMenu,
                allowDisplaySetupGoalWidget = !flagManager.getValue(FableFlag.READING_GOAL_PROFILE_BANNER_DISMISSED) &&
                    !appStateRepository.hasUserOnlySelectedTVShowsCategory(),

                isCurrentUser = isCurrentUser,
            )
        )
    }
}
