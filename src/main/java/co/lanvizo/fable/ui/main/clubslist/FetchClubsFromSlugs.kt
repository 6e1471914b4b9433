/*
 * Loads each club list's clubs by slug and pushes the results into the shared view model. It seeds
 * placeholder lists first, then fetches the lists one at a time, updating each index as its fetch
 * finishes. The assembled lists are stored and published once at the end.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.common.Common
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubList
import co.lanvizo.data.ContentfulClubList
import co.lanvizo.utils.withUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class FetchClubsFromSlugs(
    private val slugLists: List<ContentfulClubList>,
    private val viewModel: ClubDirectoryViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        // Lists titled "Career Development Clubs", in any case, are dropped, so every index below
        // refers to this filtered list and not to slugLists.
        val fetchSlugLists = slugLists.filterNot { it.title.equals("Career Development Clubs", ignoreCase = true) }
        // lastFetched marks each entry's state: -1 for a placeholder not yet tried, 0 for a failed
        // fetch, or the epoch millis of a success.
        var lists = fetchSlugLists.map { contentfulList ->
            ClubList(
                title = contentfulList.title,
                clubs = emptyList(),
                lastFetched = -1,
            )
        }
        if (viewModel.contentfulLists.isNullOrEmpty()) {
            viewModel.contentfulLists = lists
            viewModel.publishLists()
        }

        // Only entries within range that are empty or unfetched are reset to placeholders; entries
        // already holding clubs keep showing until their refetch finishes.
        viewModel.contentfulLists?.forEachIndexed { index, list ->
            if (index <= lists.lastIndex && (list.clubs.isEmpty() || list.isUnFetched())) {
                viewModel.updateList(index, lists[index])
            }
        }

        // This coroutine is not awaited, so it runs alongside the fetches below.
        scope.launch(Dispatchers.IO) {
            refreshFeaturedClubs(viewModel, lists)
        }

        Common.updateToken()

        fetchSlugLists.forEachIndexed { index, list ->
            val result = try {
                viewModel.clubRepository.getClubsBySlug(list.clubSlugs)
            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch clubs for featured club list “${list.title}”")
                null
            }
            if (result is NetworkResponse.Success) {
                lists = lists.withUpdate(index) {
                    ClubList(
                        title = list.title,
                        clubs = result.body,
                        lastFetched = System.currentTimeMillis(),
                    )
                }
                val data = lists[index]
                viewModel.updateList(index, data)
                withContext(Dispatchers.IO) {
                    updateFeaturedClub(viewModel, index, lists)
                }
            } else {
                Timber.w("Failed to fetch clubs for featured club list “${list.title}”")
                val old = viewModel.contentfulLists?.getOrNull(index)
                // Earlier fetched data is kept over a failed refetch; only missing or unfetched
                // entries become empty with lastFetched 0.
                if (old == null || old.isUnFetched()) {
                    lists = lists.withUpdate(index) {
                        ClubList(
                            title = list.title,
                            clubs = emptyList(),
                            lastFetched = 0,
                        )
                    }
                    val data = lists[index]
                    viewModel.updateList(index, data)
                    withContext(Dispatchers.IO) {
                        updateFeaturedClubFallback(viewModel, index, lists)
                    }
                } else {
                    lists = lists.withUpdate(index) { old }
                }
                withContext(Dispatchers.Main) {
                    notifyFeaturedClubFailed(viewModel, list)
                }
            }
        }

        withContext(Dispatchers.IO) {
            finishFeaturedClubs(viewModel, lists)
        }

        // Assigned after all fetches, so earlier per-index updates are replaced by this list.
        viewModel.contentfulLists = lists
        viewModel.publishLists()

        viewModel.refreshJob = null
    }
}
