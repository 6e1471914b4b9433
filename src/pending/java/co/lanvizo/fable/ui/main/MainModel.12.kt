package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel(
    private val dispatch: (Any) -> Unit,
    private val repository: FableRepository,
    private val clubRepository: ClubRepository
) : ViewModel() {

    suspend fun searchBooks(query : String, set: FableAction.SearchAction.SearchSet, offset: Int) {
        val response = withContext(Dispatchers.IO) {
            // Any thrown exception becomes an UnknownError, so a result action is always
            // dispatched instead of the exception escaping.
            try {
                repository.searchBooks(query, set, offset)
            } catch (e: Exception) {
                Timber.e(e,"Searching for books failed: ")
                NetworkResponse.UnknownError(e)
            }
        }
        // On success the next offset is this one plus 20 (e.g. 0 becomes 20), and a null book list
        // is reported as an empty success. On failure the same offset is sent back, so a retry
        // asks for the same page.
        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.SearchAction.SearchBooksResult(
                    query = query,
                    set = set,
                    result = FableResult.success(response.body.response.books ?: emptyList()),
                    offset = offset + 20
                )
            )
        }
        else dispatch(
            FableAction.SearchAction.SearchBooksResult(
                query = query,
                set = set,
                result = FableResult.failure(response.exception),
                offset = offset
            )
        )
    }

    suspend fun searchBookSeries(query: String, set: FableAction.SearchAction.SearchSet, offset: Int) {
        val response = withContext(Dispatchers.IO) {
            try {
                // The search set is not passed to the repository. It is only echoed back in the
                // result action.
                repository.searchBookSeries(query = query, offset = offset)
            } catch (e: Exception) {
                Timber.e(e,"Searching for books failed: ")
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success)
            dispatch(
                FableAction.SearchAction.SearchBookSeriesResult(
                    query = query,
                    set = set,
                    result = FableResult.success(response.body.results),
                    offset = offset + 20
                )
            )
        else dispatch(
            FableAction.SearchAction.SearchBookSeriesResult(
                query = query,
                set = set,
                result = FableResult.failure(response.exception),
                offset = offset
            )
        )
    }

    suspend fun deleteClub(clubId: String) {
        val resp = withContext(Dispatchers.IO) {
            clubRepository.deleteClub(clubId)
        }
        // This is dispatched before branching, so the progress dialog closes on both success and
        // error.
        dispatch(FableAction.UI.DismissProgressDialog)
        if (resp is NetworkResponse.Success) {
            dispatch(FableNavigation.PopBackTo(R.id.clubs_list_fragment, false))
            dispatch(FableAction.ClubAction.RemoveClub(clubId))
        } else {
            Timber.e("Error deleting club: $resp")
            dispatch(FableAction.UI.ShowAlertDialog(R.string.delete_club_error, true))
        }
    }

    suspend fun leaveClub(clubId: String, userId: String, onComplete: (Boolean) -> Unit) {
        val resp = withContext(Dispatchers.IO) {
            try {
                clubRepository.leaveClub(clubId, userId)
            } catch (e: Exception) {
                Timber.e(e, "Error leaving club $clubId for user $userId")
                NetworkResponse.UnknownError(e)
            }
        }
        // The callback runs first, and then the club list for this user is requested again.
        if (resp is NetworkResponse.Success) {
            onComplete(true)
            dispatch(FableAction.ClubsAction.GetClubsForUser(userId))
        } else {
            onComplete(false)
            dispatch(FableAction.UI.ShowAlertDialog(R.string.rc_error_leaving_club, true))
        }
    }

    companion object
}
