/*
 * Runs the onboarding birth-date step. Picker events come in through handleEvent, and a picked
 * date turns the continue button on or off through the state flow. Continuing dispatches a
 * confirmation dialog; confirming sends the birthday to the user repository off the main thread. A
 * successful reply records analytics and, based on the returned age, goes either to the home page
 * or to the blocked screen.
 */
package co.lanvizo.fable.ui.main.nux

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.utils.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BirthDateViewModel(
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val sharedPreferences: SharedPreferences = FableGraph.data.sharedPreferences
) : ViewModel() {

    private val mutableState = MutableStateFlow(NuxQuizState())
    val state: StateFlow<NuxQuizState>
        get() = mutableState

    // Holds the value from the latest DateSelected event and is read when Continue arrives; it is
    // 0 until a date is picked.
    private var dateSelected: Long = 0

    private var enableButton: Boolean = false

    suspend fun handleEvent(event: BirthDateEvent) {
        when (event) {
            is BirthDateEvent.OnStart -> {
                track(FableAnalytics.BirthDateAnalytics.BirthDatePickerViewed)
            }

            is BirthDateEvent.DateSelected -> {
                // The selected date must be more than 730 days in the past
                enableButton = DateUtils.isDaysSinceTimeLargerThanExpected(event.date, 730)
                // Stored even when the button stays disabled, so the newest pick is always the one
                // confirmed.
                dateSelected = event.date
                emitState()
            }

            is BirthDateEvent.Continue -> {
                // The callback runs only after yes is tapped and the patch call returns; tapping
                // no just closes the dialog.
                confirmUserAgeAlertDialog(dateSelected) { handleBirthDateResponse(it) }
            }
        }
    }

    // A success leads on only when it carries both age and birthday; every other response is only
    // logged.
    private fun handleBirthDateResponse(response: NetworkResponse<User, FableError>) {
        when (response) {
            is NetworkResponse.Success -> {
                val user = response.body
                if (user.age != null && user.birthday != null) {
                    val birthday = user.birthday!!
                    val age = user.age
                    track(FableAnalytics.BirthDateAnalytics.BirthDateConfirmationYes(birthday, currentAge = age, onboarding = false))
                    handleUserAge(user.age!!)
                }
            }

            else -> Timber.e("Failed to load user: $response")
        }
    }

    // The message shows the date as full month name, day and year, for example March 5, 2001.
    fun confirmUserAgeAlertDialog(date: Long, onResponse: (NetworkResponse<User, FableError>) -> Unit) {
        dispatch(
            FableAction.UI.ShowFableAlertDialog(
                spec = AlertDialogSpecs.Warning(
                    titleRes = R.string.birth_date_dialog_title,
                    messageArgs = listOf(DateUtils.getMonthDayYearString(date, "LLLL d, yyyy")),
                    messageRes = R.string.birth_date_dialog_subtitle,
                    positiveButton = AlertDialogButtonSpecs.StandardButton(textRes = R.string.yes, action = { dialog, _ ->
                        viewModelScope.launch {
                            val utcDateTime = DateUtils.getUtcYearMonthDayString(date)
                            // The call runs on the IO dispatcher, and a thrown exception becomes
                            // an UnknownError, so onResponse always gets a response.
                            val response = withContext(Dispatchers.IO) {
                                try {
                                    userRepository.patchBirthday(utcDateTime)
                                } catch (e: Exception) {
                                    NetworkResponse.UnknownError(e)
                                }
                            }
                            // Dispatched only once the server has accepted the new birthday.
                            if (response is NetworkResponse.Success) {
                                dispatch(FableAction.UserAction.UpdateBirthdaySuccess(utcDateTime))
                            }
                            onResponse.invoke(response)
                            // The dialog stays open until the request and the callback have
                            // finished.
                            dialog?.dismiss()
                        }
                    }),
                    negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(co.lanvizo.fablereader.R.string.no) { dialog, _ ->
                        dialog?.dismiss()
                    }
                )
            )
        )
    }

    private fun handleUserAge(age: Int) {
        // An age equal to MIN_AGE counts as old enough.
        if (age >= NuxQuizViewModel.MIN_AGE) {
            dispatch(FableNavigation.GoToHomePage())
        } else {
            sharedPreferences.edit { putBoolean("accountBlocked", true) }
            dispatch(FableNavigation.GoToBlocked(false))
        }
    }

    private suspend fun emitState() {
        // Each emission replaces the whole state, so fields other than the button flag go back to
        // their defaults.
        mutableState.emit(
            NuxQuizState(
                birthDateButtonEnabled = enableButton
            )
        )
    }
}
