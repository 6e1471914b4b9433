package co.lanvizo.fable.ui.main

import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubPrefs
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel(
    private val clubModule: ClubModule,
    private val dispatch: (Any) -> Unit,
    private val repository: FableRepository,
    private val clubRepository: ClubRepository
) : ViewModel() {

    companion object

    /**
     * Get all folios for the current user, both current and archived, and dispatch them
     * as a single folio map. Any failure is reported through [snack] and stops the load.
     */
    suspend fun fetchFolios(snack: (Int) -> Unit) {

        // Thrown exceptions become UnknownError, so they reach the same error branches as failed
        // responses.
        val currentFoliosResponse = withContext(Dispatchers.IO) {
            try {
                repository.getFolios(false)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        val onError: suspend (String) -> Unit = { message ->
            Timber.e("failed to get folios from repository; $message")
            snack(R.string.error_get_folios)
        }

        // Each error branch shows the snack and then yields null, so the elvis returns. A failed
        // current load never starts the archived request, and the user sees at most one snack.
        val currentFolios = when (currentFoliosResponse) {
            is NetworkResponse.Success -> currentFoliosResponse.body.map { it.copy(isArchived = false) }
            is NetworkResponse.ApiError -> onError("API error: ${currentFoliosResponse.code}").let { null }
            is NetworkResponse.NetworkError -> onError(currentFoliosResponse.error.toString()).let { null }
            else -> onError("unknown error; $currentFoliosResponse").let { null }
        } ?: return

        val archivedFoliosResponse = withContext(Dispatchers.IO) {
            try {
                repository.getFolios(true)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        val archivedFolios = when (archivedFoliosResponse) {
            is NetworkResponse.Success -> archivedFoliosResponse.body.map { it.copy(isArchived = true) }
            is NetworkResponse.ApiError -> onError("API error: ${archivedFoliosResponse.code}").let { null }
            is NetworkResponse.NetworkError -> onError(archivedFoliosResponse.error.toString()).let { null }
            else -> onError("unknown error; $archivedFoliosResponse").let { null }
        } ?: return

        // Nothing is dispatched unless both requests succeed. If a key is in both maps, map plus
        // keeps the archived entry.
        dispatch(FableAction.FoliosAction.FoliosGetResult(FableResult.success(currentFolios.toFolioMap() + archivedFolios.toFolioMap())))
    }

    /**
     * Get the ClubPrefs for the given club.
     */
    suspend fun getClubPrefs(clubId: String) {
        clubModule.getClubPrefs(clubId)
    }

    /**
     * Patch preferences and dispatch a ClubPrefsResult.
     * @param clubId The ID of the club.
     * @param clubPrefs The preferences to patch.
     */
    suspend fun patchClubPrefs(clubId: String, clubPrefs: ClubPrefs) {
        val clubResponse = withContext(Dispatchers.IO) {
            try {
                clubRepository.patchPrefsForClub(clubId, clubPrefs)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // Any non-Success response, including a caught exception, becomes a failure result whose
        // message includes the response.
        val result = when (clubResponse) {
            is NetworkResponse.Success -> FableAction.ClubAction.ClubPrefsResult(clubId, FableResult.success(clubResponse.body))
            else -> FableAction.ClubAction.ClubPrefsResult(
                clubId,
                FableResult.failure(IllegalStateException("Failed to update prefs for $clubId; $clubResponse"))
            )
        }

        dispatch(result)
    }

    /**
     * Get the current list of clubs that the user belongs to.
     * @param userId The user ID to get clubs for.
     */
    suspend fun getClubsForUser(userId: String) {
        // This returns without dispatching, so no ClubsGetForUserResult follows for this sentinel
        // id.
        if (userId == "unknown") {
            Timber.e("Attempting to get clubs for UNKNOWN user")
            return
        }
        val clubsResponse = withContext(Dispatchers.IO) {
            try {
                clubRepository.getClubsForUser(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // Any non-Success response, including a caught exception, dispatches a failure result for
        // this user.
        if (clubsResponse is NetworkResponse.Success) {
            val clubs = clubsResponse.body

            // Store the retrieved clubs off the main thread
            withContext(Dispatchers.IO) { storeClubs(clubs) }

            // Now dispatch an event with the newly retrieved clubs for the current user
            dispatch(
                FableAction.ClubsAction.ClubsGetForUserResult(userId, FableResult.success(clubs))
            )
        } else {
            dispatch(
                FableAction.ClubsAction.ClubsGetForUserResult(
                    userId,
                    FableResult.failure(IllegalStateException("failed to get clubs for user $userId; $clubsResponse"))
                )
            )
        }
    }

}
