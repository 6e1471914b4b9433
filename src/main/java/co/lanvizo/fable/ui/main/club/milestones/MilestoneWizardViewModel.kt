/*
 * Backs a screen that builds a batch of milestones from a start date, a milestone count and a
 * total duration, then asks the repository to create them. The UI pushes choices in through the
 * on* handlers, observes the date, duration and counter LiveData, and reacts to one-off states
 * posted to state. setContent must run first, because it seeds the counter LiveData that the
 * increment and decrement handlers force-unwrap. onCreateMilestonesClicked runs the repository
 * call on the IO dispatcher and turns its result into one of the state values.
 */
package co.lanvizo.fable.ui.main.club.milestones

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.MilestoneRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse.ApiError
import co.lanvizo.core.network.NetworkResponse.NetworkError
import co.lanvizo.core.network.NetworkResponse.Success
import co.lanvizo.core.network.NetworkResponse.UnknownError
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.DatePickerState
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.DisplayApiError
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.HideMilestoneWarning
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.NavigateToCreateMilestone
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.ReturnToPreviousScreen
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.ShowMilestoneWarning
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.ShowNetworkError
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.ShowProgressBar
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardState.ShowUnknownError
import co.lanvizo.utils.DateUtils
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.withContext

class MilestoneWizardViewModel(private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()) : ViewModel() {

    private val milestoneRepo: MilestoneRepository = FableGraph.repository.milestoneRepository

    // LiveData
    val state: MutableLiveData<MilestoneWizardState> = MutableLiveData()
    val milestoneStartDateLiveData: MutableLiveData<String> = MutableLiveData()
    val milestonesDurationLiveData: MutableLiveData<Int> = MutableLiveData()
    val milestonesCounterLiveData: MutableLiveData<Int> = MutableLiveData()

    // Values
    var durationValueInDays: Int = 0
    var selectedMilestoneDateInMillis = 0L
    var maxMilestones = 0
    /**
     * Only read inside setContent; once seeded, milestonesCounterLiveData is the value that
     * increment, decrement and create actually use.
     */
    private var currentCounter: Int = DEFAULT_MILESTONES
    /**
     * Starts on choice_2, which getDurationValue maps to ONE_MONTH_IN_DAYS, the same 30 days
     * setContent assigns.
     */
    private var currentChoice: Int = R.id.choice_2

    companion object {
        const val DEFAULT_MILESTONES = 3
        const val ABS_MAX_MILESTONES = 30
        const val ONE_MONTH_IN_DAYS = 30
        const val TWO_WEEKS_IN_DAYS = 15
        const val ONE_POINT_FIVE_MONTHS_IN_DAYS = 45
        const val TWO_MONTHS_IN_DAYS = 60
        const val THREE_MONTHS_POINT_FIVE_IN_DAYS = 105
        const val TWO_MONTHS_POINT_FIVE_IN_DAYS = 75
        const val THREE_MONTHS_IN_DAYS = 90
        const val FOUR_MONTHS_IN_DAYS = 120
    }

    /**
     * Clamps the maximum to ABS_MAX_MILESTONES and starts the counter at DEFAULT_MILESTONES or
     * lower. With null, max and counter are both 3; with 50, max is 30 and counter is 3; with 2,
     * both are 2.
     */
    fun setContent(chapterCount: Int?) {
        maxMilestones = chapterCount ?: DEFAULT_MILESTONES
        if (maxMilestones > ABS_MAX_MILESTONES) maxMilestones = ABS_MAX_MILESTONES
        currentCounter = if (maxMilestones < DEFAULT_MILESTONES) maxMilestones else DEFAULT_MILESTONES
        durationValueInDays = ONE_MONTH_IN_DAYS
        // The initial start date is today's UTC midnight from the Material picker.
        onDateSelected(selectedDateInMillis = MaterialDatePicker.todayInUtcMilliseconds())
        milestonesCounterLiveData.value = currentCounter
        milestonesDurationLiveData.value = currentChoice
    }

    /**
     * The picker allows dates from today to one year ahead and always preselects today, not the
     * date chosen earlier.
     */
    fun onDateClicked() {
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        val aYearFromToday = today + DateUtils.MILLIS_IN_A_YEAR

        state.value = DatePickerState(
            fromDateLong = today,
            toDateLong = aYearFromToday,
            selectedDateLong = today
        )
    }

    fun onDateSelected(selectedDateInMillis: Long) {
        selectedMilestoneDateInMillis = selectedDateInMillis
        milestoneStartDateLiveData.value =
            DateUtils.getMonthDayString(selectedMilestoneDateInMillis)
    }

    /**
     * Stores the choice id and its day count together, so the radio selection and
     * durationValueInDays stay in step.
     */
    fun onDurationSelected(choiceResourceId: Int) {
        currentChoice = choiceResourceId
        milestonesDurationLiveData.value = choiceResourceId
        durationValueInDays = getDurationValue(durationResourceId = choiceResourceId)
    }

    // Maps the selected duration choice to its length in days
    private fun getDurationValue(durationResourceId: Int): Int {
        return when (durationResourceId) {
            R.id.choice_1 -> TWO_WEEKS_IN_DAYS
            R.id.choice_2 -> ONE_MONTH_IN_DAYS
            R.id.choice_3 -> ONE_POINT_FIVE_MONTHS_IN_DAYS
            R.id.choice_4 -> TWO_MONTHS_IN_DAYS
            R.id.choice_5 -> TWO_MONTHS_POINT_FIVE_IN_DAYS
            R.id.choice_6 -> THREE_MONTHS_IN_DAYS
            R.id.choice_7 -> THREE_MONTHS_POINT_FIVE_IN_DAYS
            R.id.choice_8 -> FOUR_MONTHS_IN_DAYS
            else -> 0
        }
    }

    /**
     * The counter is capped at maxMilestones. Pressing past the cap posts
     * ShowMilestoneWarning(true) and leaves the count unchanged.
     */
    fun onIncrementClicked() {
        if (milestonesCounterLiveData.value!! < maxMilestones) {
            milestonesCounterLiveData.value = (milestonesCounterLiveData.value!! + 1)
            state.value = HideMilestoneWarning
        } else {
            state.value = ShowMilestoneWarning(true)
        }
    }

    /**
     * The counter never drops below 1. Pressing at 1 posts ShowMilestoneWarning(false).
     */
    fun onDecrementClicked() {
        if (milestonesCounterLiveData.value!! > 1) {
            milestonesCounterLiveData.value = (milestonesCounterLiveData.value!! - 1)
            state.value = HideMilestoneWarning
        } else {
            state.value = ShowMilestoneWarning(false)
        }
    }

    /**
     * Sets state.value directly before and after the IO switch, so callers must launch it on the
     * main thread.
     */
    suspend fun onCreateMilestonesClicked(clubId: String?, clubBookId: String?) {

        state.value = ShowProgressBar
        // Sends the calendar day after the stored millis. For example, a selection of day D is
        // formatted and submitted as D plus one day.
        val startDate =
            DateUtils.getYearMonthDayString(selectedMilestoneDateInMillis + DateUtils.MILLIS_IN_A_DAY)
        // If the counter was never seeded, this returns without a request and leaves
        // ShowProgressBar as the last state.
        val count = milestonesCounterLiveData.value ?: return

        val milestoneWizardCreate = withContext(dispatchers.io()) {
            milestoneRepo.milestoneWizardCreate(
                clubId = clubId,
                clubBookId = clubBookId,
                startDate = startDate,
                numMilestones = count,
                durationInDays = durationValueInDays
            )
        }

        // Each of the four response types maps to exactly one screen state, and only Success
        // closes the wizard.
        when (milestoneWizardCreate) {
            is Success -> state.value = ReturnToPreviousScreen
            is ApiError -> state.value = DisplayApiError(milestoneWizardCreate.body)
            is NetworkError -> state.value = ShowNetworkError
            is UnknownError -> state.value = ShowUnknownError
        }
    }

    fun onCreateManuallyClicked() {
        state.value = NavigateToCreateMilestone
    }
}
