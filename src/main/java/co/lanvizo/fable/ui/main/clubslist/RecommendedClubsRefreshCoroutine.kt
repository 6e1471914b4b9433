/*
 * Fetches recommended clubs, wraps them in a titled, timestamped ClubList, caches a non-empty list
 * in the database, and republishes on the main dispatcher.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.content.res.Resources

import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubList
import co.lanvizo.fable.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ClubDirectoryViewModel.refreshRecommendedClubs(
    resources: Resources
) {
    // A thrown exception becomes an UnknownError, so it takes the same failure path as an
    // unsuccessful response.
    val response = try {
        clubRepository.getRecommendedClubs()
    } catch (syncException: Exception) {
        NetworkResponse.UnknownError(syncException)
    }

    // On failure the property is cleared before publishing, so stale recommendations are not
    // shown.
    if (response !is NetworkResponse.Success) {
        recommendedClubs = null

        withContext(Dispatchers.Main) {
            publishRecommendedClubsAfterFailure()
        }
        return
    }

    val recommendedClubs = ClubList(
        resources.getString(R.string.recommended_clubs_list_title),
        response.body,
        System.currentTimeMillis()
    )

    // The this@ qualifier is needed because the local val shadows the view model property; an
    // empty list is stored as null.
    this@refreshRecommendedClubs.recommendedClubs = if (recommendedClubs.clubs.isEmpty()) {
        null
    } else {
        recommendedClubs
    }

    this@refreshRecommendedClubs.recommendedClubs?.let { recommendedClubs ->
        clubsDatabase.updateClubList("RecommendedClubs", 0, recommendedClubs)
    }

    withContext(Dispatchers.Main) {
        publishRecommendedClubs()
    }
}
