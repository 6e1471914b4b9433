/*
 * Fetches Contentful club list summaries and loads their clubs; on failure publishes an empty list
 * and shows a snackbar.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.common.Common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ClubDirectoryViewModel.refreshContentfulData() {
    Common.contentfulRepository.fetchClubListSummaries()?.let { clubListSummaries ->
        fetchClubsFromSlugs(clubListSummaries)
        fetchingLists = false
        return
    }

    // Only a list never loaded becomes empty; existing lists stay after a failed fetch.
    if (contentfulLists == null) {
        contentfulLists = listOf()
        publishLists()
    }

    withContext(Dispatchers.Main) {
        showContentfulDataFailureSnackbar()
    }

    fetchingLists = false
}
