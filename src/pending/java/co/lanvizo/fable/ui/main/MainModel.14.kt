package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.httpCodeTag
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction.ClubAction
import co.lanvizo.redux.FableAction.UI
import co.lanvizo.redux.FableAction.UserAction
import co.lanvizo.redux.FableResult
import co.lanvizo.utils.DateUtils
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// Updates club access, club last-accessed dates, reading goals and user preferences,
// and dispatches their results.
class MainModel(
    private val dispatch: (Any) -> Unit,
    private val userRepository: UserRepository,
    private val repository: FableRepository,
    private val clubRepository: ClubRepository
) : ViewModel() {

    companion object

    suspend fun updateClubAccessType(clubId: String, accessType: String) {
        // Exceptions thrown by the call become UnknownError, so the when below handles thrown and
        // returned failures the same way.
        val response = withContext(Dispatchers.IO) {
            try {
                repository.patchClubAccessType(clubId, accessType)
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }

        // Every failure path shows the same toast and dispatches a failed PatchClubInfoResult, so
        // anything waiting on that action sees both outcomes.
        val onError: (String) -> Unit = { e ->
            Timber.e("Could not update access for club $clubId \n $e")
            dispatch(
                UI.ShowToast(
                    message = R.string.network_error_update_club_access_type
                )
            )
            dispatch(
                ClubAction.PatchClubInfoResult(
                    FableResult.failure(
                        IllegalStateException("Failed to patch club access: $response")
                    )
                )
            )
        }

        // The else branch covers UnknownError, including the one built above.
        when (response) {
            is NetworkResponse.Success -> {
                val result = FableResult.success(response.body)
                dispatch(ClubAction.PatchClubInfoResult(result))
            }
            is NetworkResponse.NetworkError -> onError(response.error.toString())
            is NetworkResponse.ApiError -> onError(response.body.detail)
            else -> onError("Unknown error; $response")
        }
    }

    suspend fun updateClubLastAccessedDate(userId: String, clubId: String) {
        // The timestamp is taken once, before the IO switch, so the value sent and the value
        // logged on failure are the same.
        val lastAccessDateString = DateUtils.getCurrentOffsetDateString()
        val response = withContext(Dispatchers.IO) {
            try {
                clubRepository.patchClubMembership(userId, clubId, lastAccessDateString)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Failed to update last access date for club $clubId at $lastAccessDateString"
                )
                NetworkResponse.UnknownError(e)
            }
        }
        // A failure here is only logged. Nothing is dispatched, so the UI and store never learn
        // that the last-access date was not saved.
        when (response) {
            is NetworkResponse.Success -> Timber.d("Successfully updated club last access date")
            else -> Timber.e("Failed to update last access date for user $userId club $clubId at $lastAccessDateString; $response")
        }
    }

    suspend fun updateReadingGoal(
        userId: String,
        totalGoalMinutes: Int,
        timeOfDayInMinutes: Int,
        showSnack: Boolean
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                // The timezone is read from the device default on each save, so the goal is stored
                // with the zone current at save time.
                userRepository.setUserPreferences(userId, UserPreferences(
                    totalGoalMinutes = totalGoalMinutes,
                    timeOfDayBasedGoalMinutes = timeOfDayInMinutes,
                    timezone = TimeZone.getDefault().id
                ))
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            Timber.d("Successfully updated user reading goal")
            // The snackbar appears only on success and only when requested; failures are logged
            // without telling the user.
            if (showSnack) {
                dispatch(UI.ShowSnackbar(message = R.string.goal_confirmation_success_message, icon = co.lanvizo.ui.R.drawable.ic_success_check_green))
            }
        } else {
            Timber.e("Failed to update user reading goal: $response")
        }
    }

    suspend fun getUserPreferences(userId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.getUserPreferences(userId)
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            dispatch(UserAction.UserPreferencesUpdated(response.body))
        } else {
            // The exception can be null, so the throwable is attached to the log only when one
            // exists.
            val exception = response.exception
            if (exception != null) {
                Timber.e(exception, "Failed to fetch user preferences: ${response.httpCodeTag}")
            } else {
                Timber.e("Failed to fetch user preferences: ${response.httpCodeTag}")
            }
        }
    }
}
