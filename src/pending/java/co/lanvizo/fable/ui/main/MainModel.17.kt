package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.GenreRepository
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.httpCode
import co.lanvizo.core.network.httpCodeTag
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel : ViewModel() {

    companion object

    private lateinit var repository: FableRepository
    private lateinit var userRepository: UserRepository
    private lateinit var clubRepository: ClubRepository
    private lateinit var goodReadsImportRepository: GoodReadsImportRepository
    private lateinit var genreRepository: GenreRepository

    /**
     * Must be assigned before any method below runs, like the repositories above; reading a
     * lateinit property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dispatch: (Any) -> Unit

    suspend fun getPopularGenres() {
        // The repository call runs on the IO dispatcher. Any Exception becomes UnknownError, so
        // callers get a dispatched failure result instead of a throw.
        val genresResponse = withContext(Dispatchers.IO) {
            try {
                genreRepository.getPopularGenres()
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
        }
        if (genresResponse is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubsAction.GetPopularGenresResult(
                    FableResult.success(genresResponse.body)
                )
            )
        } else {
            // The HTTP code goes in as a separate tag value and is null when the response carries
            // no HTTP code.
            FableLog.e(
                "GetPopularGenresResult failed ${genresResponse.httpCodeTag}",
                genresResponse.exception,
                "get-popular-genres-http-code",
                genresResponse.httpCode?.toString()
            )
            // Wraps the response's exception as the cause so the failure result keeps the
            // underlying error.
            val exception = IllegalStateException(
                "Failed to get club genres ${genresResponse.httpCodeTag}",
                genresResponse.exception
            )
            dispatch(
                FableAction.ClubsAction.GetPopularGenresResult(
                    FableResult.failure(exception)
                )
            )
        }
    }

    fun getClubGenres() {
        // Launched in viewModelScope, so the request is cancelled when this ViewModel is cleared
        // and its result is never dispatched.
        viewModelScope.launch {
            val genresResponse = try {
                genreRepository.getClubGenres()
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
            if (genresResponse is NetworkResponse.Success) {
                dispatch(
                    FableAction.ClubsAction.GetClubGenresResult(
                        FableResult.success(genresResponse.body)
                    )
                )
            } else {
                val exception = IllegalStateException(
                    "Failed to get club genres ${genresResponse.httpCodeTag}",
                    genresResponse.exception
                )
                dispatch(
                    FableAction.ClubsAction.GetClubGenresResult(
                        FableResult.failure(exception)
                    )
                )
            }
        }
    }

    fun getClubLanguages() {
        viewModelScope.launch {
            val clubLanguagesResponse = try {
                clubRepository.getClubLanguages()
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
            if (clubLanguagesResponse is NetworkResponse.Success) {
                dispatch(
                    FableAction.ClubsAction.GetClubLanguagesResult(
                        FableResult.success(clubLanguagesResponse.body)
                    )
                )
            } else {
                val exception = IllegalStateException(
                    "Failed to get club languages ${clubLanguagesResponse.httpCodeTag}",
                    clubLanguagesResponse.exception
                )
                dispatch(
                    FableAction.ClubsAction.GetClubLanguagesResult(
                        FableResult.failure(exception)
                    )
                )
            }
        }
    }

    fun removeImportedData() {
        viewModelScope.launch {
            val resp = goodReadsImportRepository.deleteGoodReadsImport()
            // Dismissed before the outcome is checked, so the progress dialog closes on both
            // success and failure.
            dispatch(FableAction.UI.DismissProgressDialog)
            if (resp !is NetworkResponse.Success) {
                dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.goodreads_import_remove_failed))
                FableLog.e("Failed to remove GoodReads Import")
            }
        }
    }

    suspend fun deleteAccount() {
        // Exceptions are logged and turned into UnknownError so the dialog below is still
        // dismissed and an error alert shown.
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.deleteUser()
            } catch (ex: Exception) {
                Timber.e(ex, "Exception deleting account")
                NetworkResponse.UnknownError(ex)
            }
        }

        // Runs for every outcome, before either logout or the error alert.
        dispatch(FableAction.UI.DismissProgressDialog)

        if (response is NetworkResponse.Success) {
            // Logout is dispatched only when deletion succeeded; any other response keeps the user
            // signed in.
            dispatch(FableAction.GlobalAppState.Logout)
        } else {
            Timber.e("Error deleting account: $response")
            dispatch(
                FableAction.UI.ShowAlertDialog(
                    R.string.delete_account_error,
                    true
                )
            )
        }
    }
}
