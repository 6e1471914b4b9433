package co.lanvizo.fable.ui.main

import android.net.Uri
import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubMember
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction.AnalyticsAction
import co.lanvizo.redux.FableAction.ClubAction
import co.lanvizo.redux.FableAction.ClubInviteAction
import co.lanvizo.redux.FableAction.ClubsAction
import co.lanvizo.redux.FableAction.UI
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Results are reported only through dispatch; the suspend methods return nothing.
 */
class MainModel(
    private val dispatch: (Any) -> Unit,
    private val repository: FableRepository,
    private val clubRepository: ClubRepository
) : ViewModel() {

    suspend fun createClub(
        title: String,
        description: String,
        genresIdList: List<String>,
        accessType: String,
        theme: String,
        heroImageUri: Uri?,
        initialBook: Book?,
        languages: List<String>,
        origin: AnalyticsOrigin
    ) {
        // Any exception from creation is turned into UnknownError, so this method reports failure
        // through a dialog rather than throwing to the caller.
        val result: NetworkResponse<Club, FableError> =
            try {
                clubRepository.createClubWithImage(
                    title,
                    description,
                    theme,
                    genresIdList,
                    languages,
                    accessType,
                    initialBook?.id,
                    heroImageUri
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to create club")
                NetworkResponse.UnknownError(e)
            }


        when (result) {
            is NetworkResponse.Success -> {
                // Patch languages if the created club doesn't carry all the requested ones
                var data: Club = result.body
                // A club missing any requested language name triggers one patch with the full
                // requested list. An empty request list never patches, because containsAll of an
                // empty list is true.
                if (!(data.language.map { it.name }.containsAll(languages))) {
                    patchClubLanguages(data, languages).let { patchResult ->
                        if (patchResult is NetworkResponse.Success) {
                            data = patchResult.body
                        }
                    }
                }

                withContext(Dispatchers.IO) {
                    // This runs on the IO dispatcher and finishes before the success action below
                    // is dispatched.
                    repository.createClubCallback(this@MainModel, data)
                }
                dispatch(ClubsAction.CreateClubSuccess(data))
                dispatch(AnalyticsAction.ReadingClubAction.CreatedClub(ReadingClubEvent("club_created", data.id)))
                // Only creation from CreateOnFable marks the home feed for refresh; other origins
                // leave it as is.
                if (origin == AnalyticsOrigin.CreateOnFable) {
                    dispatch(FableNavigation.ForceHomeFeedToRefreshOnNextVisit)
                }

                Timber.d("Successfully created club $data")
            }
            is NetworkResponse.ApiError -> {
                // A server-side rejection shows the server's own detail text. Every other failure
                // falls through to the generic message below.
                dispatch(UI.ShowAlertMessageDialog(result.body.detail))
            }
            else -> {
                Timber.e("Error creating club; $result")
                dispatch(UI.ShowAlertMessageDialog("Failed to create club"))
            }
        }
    }

    private suspend fun patchClubLanguages(data: Club, filteredLanguages: List<String>): NetworkResponse<Club, FableError> {
        return clubRepository.patchClubInfo(
            clubId = data.id,
            languages = filteredLanguages
        )
    }

    suspend fun createClubInvite(club: Club, notifyUserOnFailure: Boolean) {
        val result: NetworkResponse<CreateClubInviteResponse, FableError> =
            withContext(Dispatchers.IO) {
                try {
                    clubRepository.createClubInvite(club.id)
                } catch (e: Exception) {
                    NetworkResponse.UnknownError(e)
                }
            }
        // Every non-Success result, ApiError included, becomes a failure. The caller's
        // notifyUserOnFailure is passed along with it, so the action decides whether the user sees
        // that failure.
        val fableResult = when (result) {
            is NetworkResponse.Success -> {
                FableResult.success(result.body)
            }
            else -> {
                FableResult.failure(IllegalStateException("Failed to create club invite: $result"))
            }
        }

        dispatch(ClubInviteAction.CreateClubInviteResult(fableResult, club, notifyUserOnFailure))
    }

    suspend fun joinPublicClub(
        clubId: String,
        userId: String,
        clubEntry: ClubEntry?,
        postJoinAction: ClubOpenedAction,
        origin: AnalyticsOrigin
    ) {
        val result: NetworkResponse<ClubMember, FableError> =
            withContext(Dispatchers.IO) {
                try {
                    clubRepository.joinPublicClub(clubId)
                } catch (e: Exception) {
                    NetworkResponse.UnknownError(e)
                }
            }

        // Each branch dispatches JoinPublicClubResult with the same clubEntry, postJoinAction and
        // origin, so listeners always get an outcome for this clubId.
        when (result) {
            is NetworkResponse.Success -> {
                Timber.d("Successfully joined club $clubId")
                // On success, the user's club list is requested before the join result is
                // dispatched.
                dispatch(ClubsAction.GetClubsForUser(userId))
                dispatch(
                    ClubAction.JoinPublicClubResult(
                        FableResult.success(result.body),
                        clubId,
                        clubEntry,
                        postJoinAction = postJoinAction,
                        origin = origin
                    )
                )
                dispatch(UI.ShowToast(message = R.string.join_club_success))
                dispatch(ClubAction.GetClubPrefs(clubId))
                Common.track(FableAnalytics.ClubAnalytics.Joined(clubId, origin))
            }
            is NetworkResponse.ApiError -> {
                dispatch(
                    ClubAction.JoinPublicClubResult(
                        FableResult.failure(IllegalStateException("Failed to join public club $clubId ${result.body}")),
                        clubId,
                        clubEntry,
                        postJoinAction = postJoinAction,
                        origin = origin
                    )
                )
                Timber.e("User failed to join club: $result")
            }
            else -> {
                dispatch(
                    ClubAction.JoinPublicClubResult(
                        FableResult.failure(IllegalStateException("Failed to join public club $clubId $result")),
                        clubId,
                        clubEntry,
                        postJoinAction = postJoinAction,
                        origin = origin
                    )
                )
                Timber.e("User failed to join club: $result")
            }
        }
    }

    companion object
}
