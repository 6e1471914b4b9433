package co.lanvizo.fable.ui.main

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import co.lanvizo.core.FableRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.data.User
import co.lanvizo.data.toUser
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.getCurrentUser
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableAction.UI
import co.lanvizo.redux.FableAction.UserAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel(
    val dispatch: (action: Any) -> Unit,
    private val userRepository: UserRepository,
    internal val repository: FableRepository,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    companion object

    suspend fun editProfile(
        user: User,
        showSnack: Boolean,
        dispatchedAction: (FableAction) -> Unit
    ) {
        // Exceptions from patchProfile become UnknownError, so every failure reaches the else
        // branch as a response rather than being thrown to the caller.
        val userMe = withContext(Dispatchers.IO) {
            try {
                userRepository.patchProfile(user)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        when (userMe) {
            is NetworkResponse.Success -> {
                if (showSnack) {
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            messageRes = co.lanvizo.redux.R.string.profile_updated
                        )
                    )
                }
                // The lambda passed to also runs while the argument is built, so dispatchedAction
                // receives this action before dispatch does. The failure branch below has the same
                // order.
                dispatch(FableAction.UserAction.UpdateMeResult(FableResult.success(userMe.body)).also { dispatchedAction(it) })
            }
            else -> {
                if (showSnack) {
                    // A detailed message is shown only when getFableErrorMessage finds a reason.
                    // Otherwise the generic text is used.
                    val reason = getFableErrorMessage(userMe)
                    if (reason != null) {
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = co.lanvizo.redux.R.string.profile_update_failed_detail,
                                messageArgs = listOf(reason)
                            )
                        )
                    } else {
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = co.lanvizo.redux.R.string.profile_update_failed
                            )
                        )
                    }
                }
                dispatch(FableAction.UserAction.UpdateMeResult(FableResult.failure(IllegalStateException("failed to update profile information; $userMe"))).also { dispatchedAction(it) })
            }
        }
        // This runs after either result, so the spinner is hidden whether the update worked or
        // not.
        dispatch(UI.ShowProfileSpinner(false))
    }

    suspend fun getProfile() {
        val userMe = withContext(Dispatchers.IO) {
            try {
                userRepository.getProfile()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        when (userMe) {
            is NetworkResponse.Success -> {
                dispatch(UserAction.GetMeResult(FableResult.success(userMe.body)))
            }
            else -> dispatch(
                UserAction.GetMeResult(
                    FableResult.failure(
                        IllegalStateException(
                            "Failed to get user profile; $userMe"
                        )
                    )
                )
            )

        }
    }

    /**
     * Nothing is dispatched when no user is stored in sharedPreferences.
     */
    fun getUserId() {
        getCurrentUser(sharedPreferences)?.let { currentUser ->
            dispatch(UserAction.GetMeResult(FableResult.success(currentUser)))
        }
    }

    suspend fun getUserProfile(userId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.getUserProfile(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        when (response) {
            is NetworkResponse.Success -> dispatch(UserAction.GetUserResult(response.body.toUser()))
            else -> {
                // On failure no GetUserResult is dispatched; only the dialog is shown.
                dispatch(UI.ShowAlertDialog(R.string.public_profile_error))
            }
        }
    }

    suspend fun handleUserBirthDate() {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.getProfile()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        when (response) {
            is NetworkResponse.Success -> {
                // Navigation happens only when the birthday is null or empty. A filled-in birthday
                // dispatches nothing.
                if (response.body.birthday.isNullOrEmpty()) dispatch(FableNavigation.GoToBirthDate)
            }
            else -> {
                // A failed fetch is logged and then shows the same dialog as getUserProfile.
                Timber.e("Failed to get profile: $response")
                dispatch(UI.ShowAlertDialog(R.string.public_profile_error))
            }
        }
    }

}
