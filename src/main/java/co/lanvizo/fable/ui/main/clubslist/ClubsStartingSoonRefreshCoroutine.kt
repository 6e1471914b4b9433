/*
 * Fetches clubs starting soon, wraps them in a titled, timestamped ClubList, caches a non-empty
 * list in the database, and republishes the lists on the main dispatcher.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.content.res.Resources

import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubList
import co.lanvizo.fable.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ClubDirectoryViewModel.refreshClubsStartingSoon(
    resources: Resources
) {
    // Any exception from the repository becomes an UnknownError, so a thrown failure takes the
    // same path as an unsuccessful response.
    val response = try {
        clubRepository.getClubsStartingSoon()
    } catch (syncException: Exception) {
        NetworkResponse.UnknownError(syncException)
    }

    if (response !is NetworkResponse.Success) {
        clubsStartingSoon = null

        withContext(Dispatchers.Main) {
            publishLists()
        }
        return
    }

    val clubsStartingSoonList = ClubList(
        resources.getString(R.string.clubs_starting_soon_list_title),
        response.body,
        System.currentTimeMillis()
    )

    // An empty result is stored as null, like a failure, so only a non-empty list is written to
    // the database.
    clubsStartingSoon = if (clubsStartingSoonList.clubs.isEmpty()) {
        null
    } else {
        clubsStartingSoonList
    }

    clubsStartingSoon?.let { clubsStartingSoon ->
        clubsDatabase.updateClubList("ClubsStartingSoon", 0, clubsStartingSoon)
    }

    withContext(Dispatchers.Main) {
        publishLists()
    }
}
