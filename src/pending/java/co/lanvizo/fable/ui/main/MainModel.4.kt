package co.lanvizo.fable.ui.main

import android.net.Uri
import androidx.lifecycle.ViewModel
import co.lanvizo.core.FableRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Folio book and profile picture requests run their network calls on the IO dispatcher
// and then dispatch the results.
class MainModel : ViewModel() {

    private lateinit var userRepository: UserRepository

    lateinit var repository: FableRepository

    /**
     * Must be assigned before any method runs; every result and UI action goes through it, and an
     * unassigned lateinit throws on first use.
     */
    lateinit var dispatch: (Any) -> Unit

    suspend fun getFolioBooks(id: String) {
        val response = withContext(Dispatchers.IO) {
            // Exceptions become UnknownError so a thrown call still ends in a dispatched failure
            // rather than escaping the coroutine.
            try {
                repository.getFolioBooks(id)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        val action =
            if (response is NetworkResponse.Success) {
                // The result carries the requested id, so success and failure can be matched to
                // the folio that asked.
                FableAction.FolioAction.BooksAction.FolioBooksGetResult(id, FableResult.success(response.body))
            } else {
                FableAction.FolioAction.BooksAction.FolioBooksGetResult(
                    id,
                    FableResult.failure(IllegalStateException("Failed to get folio books; $response"))
                )
            }
        dispatch(action)
    }

    suspend fun editProfileImageAndThenProfileInformation(user: User, uri: Uri?) {
        fun showFailure() {
            dispatch(FableAction.UI.ShowSnackbar(snackbarTextResource = co.lanvizo.redux.R.string.profile_update_failed))
            dispatch(FableAction.UI.ShowProfileSpinner(false))
        }
        // With no new image, the upload is skipped and only the profile information is edited.
        if (uri == null) {
            editProfile(user)
            return
        }
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.postProfileImage(uri)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // Profile information is edited only after the image upload succeeds; otherwise it is left
        // unchanged.
        if (response is NetworkResponse.Success) {
            editProfile(user)
        } else {
            when (response) {
                is NetworkResponse.ApiError ->
                    FableLog.e(
                        "Error updating profile image",
                        errorIdentifier = "update-profile-picture-failed",
                        message = response.toString()
                    )
                else ->
                    FableLog.e(
                        "Error updating profile image",
                        errorIdentifier = "update-profile-picture-failed",
                        message = response.toString()
                    )
            }
            showFailure()
        }
    }

    suspend fun editProfileImage(uri: Uri, dispatchedAction: (FableAction) -> Unit) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.postProfileImage(uri)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            val action = FableAction.UserAction.UpdateProfileImageSuccess(response.body.pic)
            // The same action goes to both the caller's callback and the store.
            dispatchedAction(action)
            dispatch(action)
        } else {
            FableLog.e(
                "Error updating profile image",
                errorIdentifier = "update-profile-picture-failed",
                message = response.toString()
            )
            dispatch(FableAction.UI.ShowAlertDialog(R.string.update_profile_image_error, true))
        }
        // Runs after success and failure alike, so the spinner is always hidden.
        val spinnerAction = FableAction.UI.ShowProfileSpinner(false)
        dispatchedAction(spinnerAction)
        dispatch(spinnerAction)
    }

    companion object {}
}
