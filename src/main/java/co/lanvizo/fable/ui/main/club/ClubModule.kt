/*
 * Fetches club data through the repository and turns each network response into a redux action,
 * snackbar or alert dialog that is dispatched to the app; several methods also return the payload
 * to their caller. Each method makes one repository call inside withContext(Dispatchers.IO), then
 * checks for NetworkResponse.Success and branches back on the caller's context. The module keeps
 * no state beyond its three constructor dependencies. Some methods catch repository exceptions and
 * others let them reach the caller.
 */
package co.lanvizo.fable.ui.main.club

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.ClubAnalytics
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.ClubMember
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.UserOrdering
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction.ClubAction
import co.lanvizo.redux.FableAction.UI
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Defaults come from FableGraph, and tests can pass their own. The dispatch and track lambdas look
 * up FableGraph.app on every call rather than once at construction.
 */
class ClubModule(
    private val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) {
    suspend fun getClubMembers(
        clubId: String,
        query: String? = "",
        offset: Int = 0,
        ordering: UserOrdering = UserOrdering.DEFAULT,
        limit: Int = 100
    ): List<ClubMember>? {
        // Exceptions from this call are not caught here, so they propagate to the caller.
        val response = withContext(Dispatchers.IO) {
            clubRepository.getClubMembers(clubId = clubId, searchTerm = query, ordering = ordering, limit = limit, offset = offset)
        }
        // Any non-success response yields null and dispatches nothing. Callers should read null as
        // a failed request and an empty list as no matching members.
        if (response is NetworkResponse.Success) {
            return response.body.results
        }

        return null
    }

    suspend fun getClub(clubId: String, isCached: Boolean): Club? {
        val response = withContext(Dispatchers.IO) {
            clubRepository.getClub(clubId = clubId)
        }
        // The HTTP code is read before branching, so GetGenericClubResult carries it on both
        // success and failure.
        val httpCode = getHttpCode(response)
        // This stays null on every failure path, so the return value and the dispatched action
        // agree.
        var result: Club? = null

        // A cached club is refreshed in place; otherwise the generic result carries the HTTP code
        val action = if (response is NetworkResponse.Success) {
            result = response.body
            if (isCached) ClubAction.RefreshClubResult(
                FableResult.success(result)
            ) else {
                ClubAction.GetGenericClubResult(
                    FableResult.success(result),
                    responseCode = httpCode
                )
            }
        } else {
            if (isCached) {
                ClubAction.RefreshClubResult(
                    FableResult.failure(IllegalStateException("Failed to refresh club $clubId"))
                )
            } else {
                ClubAction.GetGenericClubResult(
                    FableResult.failure(IllegalStateException("Failed to get clubs")),
                    responseCode = httpCode
                )
            }
        }
        dispatch(action)

        return result
    }

    suspend fun getClubBooks(clubId: String): List<ClubBook> {
        val response = withContext(Dispatchers.IO) {
            try {
                clubRepository.getReadingClubBooks(clubId = clubId)
            } catch (e: Exception) {
                null
            }
        }

        val clubBooks: List<ClubBook>
        val action = if (response is NetworkResponse.Success) {
            clubBooks = response.body
            ClubAction.GetClubBooksResult(
                clubId,
                FableResult.success(clubBooks)
            )
        } else {
            // On failure the caller gets an empty list, the same as for a club with no books. Only
            // the dispatched failure tells the two cases apart.
            clubBooks = listOf()
            ClubAction.GetClubBooksResult(
                clubId,
                FableResult.failure(IllegalStateException("failed to download books"))
            )
        }
        dispatch(action)

        return clubBooks
    }

    suspend fun getClubPrefs(clubId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                clubRepository.getPrefsForClub(clubId = clubId)
            } catch (e: Exception) {
                null
            }
        }

        // The prefs reach the app only through this action; nothing is returned to the caller.
        val action = if (response is NetworkResponse.Success) {
            ClubAction.ClubPrefsResult(
                clubId,
                FableResult.success(response.body)
            )
        } else {
            ClubAction.ClubPrefsResult(
                clubId,
                FableResult.failure(IllegalStateException("Failed to update prefs $clubId"))
            )
        }
        dispatch(action)
    }

    suspend fun getClubInviteUrl(clubId: String): String? {
        val response = withContext(Dispatchers.IO) {
            clubRepository.createClubInvite(clubId = clubId)
        }

        // On success nothing is dispatched. On failure a snackbar is shown and null is returned,
        // so the caller does not need to report the error again.
        if (response is NetworkResponse.Success) {
            return response.body.url
        } else {
            dispatch(UI.ShowSnackbar(message = "Failed to create club invite"))
        }

        return null
    }

    suspend fun getReadingClubBooks(clubId: String) {
        val clubBooksResult = withContext(Dispatchers.IO) {
            try {
                clubRepository.getReadingClubBooks(clubId = clubId)
            } catch (e: Exception) {
                // Unlike getClubBooks, the exception is wrapped rather than dropped, so the
                // failure message below includes the response's string form.
                NetworkResponse.UnknownError(e)
            }
        }
        val action = if (clubBooksResult is NetworkResponse.Success) {
            ClubAction.GetClubBooksResult(
                clubId,
                FableResult.success(clubBooksResult.body)
            )
        } else {
            ClubAction.GetClubBooksResult(
                clubId,
                FableResult.failure(IllegalStateException("failed to download books; $clubBooksResult"))
            )
        }
        dispatch(action)
    }

    // mediaType is used only for the analytics event.
    suspend fun updateClubBookForClub(clubId: String, bookId: String, mediaType: String) {
        val result = withContext(Dispatchers.IO) {
            try {
                clubRepository.patchClubBook(clubId = clubId, bookId = bookId)
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }
        // Tracking runs only after the patched club is dispatched, so the analytics event counts
        // completed changes only.
        if (result is NetworkResponse.Success) {
            dispatch(ClubAction.PatchClubResult(result.body))
            track(ClubAnalytics.ChangeMediaFlowCompleted(clubId, bookId, mediaType))
        } else {
            Timber.e("Could not update club book for club $clubId $result")
            dispatch(UI.ShowAlertDialog(R.string.reading_club_error_updating_book, true))
        }
    }

    // The return type is inferred from the let block, which returns the success body or an empty
    // list. A failure is shown to the user as a snackbar before the empty list is returned.
    suspend fun getClubsForUser(userId: String) =
        withContext(Dispatchers.IO) {
            try {
                clubRepository.getClubsForUser(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }.let {
            if (it is NetworkResponse.Success) {
                it.body
            } else {
                dispatch(
                    UI.ShowSnackbar(
                        messageRes = R.string.network_error_fetching_clubs
                    )
                )
                listOf<Club>()
            }
        }
}
