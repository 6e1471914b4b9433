/*
 * Holds the reading goal a user is editing and turns screen events into state, network calls and
 * app actions. init must run first: it records the user and source, loads an existing goal when a
 * goal id is given, and seeds the book count and display text from it. handleEvent then updates
 * private fields from text input, or saves by creating or editing a goal and dispatching
 * navigation and snackbars. Observers see changes only when emitState copies all the private
 * fields into a new EditReadingGoalState on the state flow.
 */
package co.lanvizo.fable.ui.main.profile

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReadingGoal
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isInteger
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.toStringOrEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EditReadingGoalViewModel(
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
): ViewModel() {

    private var numberOfBooks = 0
    private var shouldEnableSaveButton = false
    private var source: String? = null
    private var year: Int? = null
    private var userId: String = ""
    private var goalId: String = ""
    private var originalGoal: String? = ""
    private var displayString: String = ""
    private var isLoading = true

    companion object {
        const val MIN_READING_GOAL = 1
        const val MAX_READING_GOAL = 999
    }

    /**
     * Built from the field defaults at construction, so it carries empty ids and a disabled save
     * button until the first emitState.
     */
    private val _state = MutableStateFlow(EditReadingGoalState(userId, goalId, shouldEnableSaveButton))
    val state: StateFlow<EditReadingGoalState>
        get() = _state

    /**
     * Emits no state itself; the loaded values reach observers only on a later emitState, such as
     * the one triggered by OnStart.
     */
    suspend fun init(userId: String, source: String?, yearSelected: Int?, goalId: String?) {
        this.userId = userId
        this.source = source
        initializeGoalData(goalId, yearSelected)
        // originalGoal is empty when no goal id was given and null when the fetch failed, so both
        // cases skip seeding; otherwise it is the goal's book count as text, e.g. "12" gives
        // numberOfBooks 12.
        if (originalGoal.isNotNullOrEmpty()) {
            numberOfBooks = originalGoal!!.toInt()
            displayString = originalGoal!!
        }
        // Reports this.year, which may already have been replaced by the loaded goal's start year.
        track(FableAnalytics.ReadingGoalAnalytics.GoalSetupViewed(source ?: AnalyticsOrigin.Unknown.apiName, this.year))
    }

    private suspend fun initializeGoalData(goalId: String?, selectedYear: Int?) {
        // A null or empty id is stored as "", which later makes a save create a new goal instead
        // of editing one.
        this.goalId = if (goalId.isNotNullOrEmpty()) goalId!! else ""
        this.year = selectedYear
        // With no goal id there is nothing to fetch, so loading ends at once and year keeps the
        // selected value.
        if (!goalId.isNotNullOrEmpty()) {
            isLoading = false
            return
        }
        val goal = getReadingGoalByGoalId(goalId!!)
        originalGoal = goal?.number_books?.toStringOrEmpty()
        // Overwrites the selected year; it becomes null when the fetch failed or the goal has no
        // start date.
        year = goal?.start_at?.let {
            with(DateUtils) { it.parseDateToYear() }
        }
        isLoading = false
    }

    /**
     * On failure this logs, shows an error toast and returns null, so callers treat null as a
     * failed load.
     */
    private suspend fun getReadingGoalByGoalId(goalId: String): ReadingGoal? {
        val goalResponse = userRepository.getReadingGoalByGoalId(goalId)
        if (goalResponse is NetworkResponse.Success) {
            return goalResponse.body
        } else {
            FableLog.log("Unable to get reading goal: ${goalResponse.getFableErrorMessage()}")
            FableLog.e("Unable to get reading goal", ReadingGoalException("Unable to get reading goal"))
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.error_reading_goal))
            return null
        }
    }

    suspend fun handleEvent(event: EditReadingGoalEvent) {
        when(event) {
            is EditReadingGoalEvent.OnStart -> {
                emitState()
            }
            is EditReadingGoalEvent.OnBackButtonClick -> {
                dispatch(FableNavigation.GoBack)
            }
            is EditReadingGoalEvent.OnGoalSaveClicked -> {
                // The year is sent only when creating; an edit changes just the book count of the
                // goal with this id.
                val response = if (goalId.isBlank()) {
                    userRepository.createUserReadingGoal(year, numberOfBooks)
                } else {
                    userRepository.editExistingReadingGoal(numberOfBooks, goalId)
                }
                if (response is NetworkResponse.Success) {
                    track(
                        FableAnalytics.ReadingGoalAnalytics.GoalSetupSaved(
                            newGoal = numberOfBooks,
                            originalGoal = originalGoal,
                            goalId = goalId,
                            year = year,
                            source = source ?: AnalyticsOrigin.Unknown.apiName,
                        )
                    )

                    dispatch(FableAction.UserAction.UserReadingGoalResult(response.body))
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            null,
                            co.lanvizo.ui.R.drawable.ic_success_check_green,
                            R.string.goal_set
                        )
                    )
                    // A saved goal resets the profile banner's dismissed flag to false.
                    flagManager.updateFlag(FableFlag.READING_GOAL_PROFILE_BANNER_DISMISSED, false)
                    dispatch(FableNavigation.GoBack)
                } else {
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            messageRes = co.lanvizo.ui.R.string.error_editing_reading_goal
                        )
                    )
                }
                // Runs after both success and failure, so the screen gets the current fields
                // either way.
                emitState()
            }
            is EditReadingGoalEvent.OnValueUpdated -> {
                // Empty input clears the count and disables save. Input like "0", "1000" or "abc"
                // matches neither branch, so the previous count and display text stay, and the
                // emitted state repeats them.
                if (event.inputString.isEmpty()) {
                    shouldEnableSaveButton = false
                    numberOfBooks = 0
                    displayString = event.inputString
                }
                else if (event.inputString.isInteger()
                        && event.inputString.toInt() in MIN_READING_GOAL..MAX_READING_GOAL) {
                    shouldEnableSaveButton = true
                    numberOfBooks = event.inputString.toInt()
                    displayString = event.inputString
                }
                emitState()
            }
        }
    }

    private suspend fun emitState() {
        _state.emit(
            EditReadingGoalState(
                userId = userId,
                goalId = goalId,
                shouldEnableSaveButton = shouldEnableSaveButton,
                bookCount = numberOfBooks,
                displayString = displayString,
                year = year,
                isLoading = isLoading
            )
        )
    }
}
